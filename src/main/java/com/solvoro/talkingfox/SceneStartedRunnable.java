/*
 * Sets the started flag on both the activity and its screenStateReceiver so they agree. The
 * receiver and auxButtonsController are skipped while null.
 */
package com.solvoro.talkingfox;

import android.view.View;

/**
 * The scene started (noise measured): marks it for the activity and its ScreenStateReceiver and
 * shows the scene's controls.
 */
class SceneStartedRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	SceneStartedRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.sceneStarted = true;
		if (activity.screenStateReceiver != null)
		{
			activity.screenStateReceiver.setSceneStarted(true);
		}
		activity.findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);
		if (activity.auxButtonsController != null)
		{
			activity.auxButtonsController.displayToolbar();
		}
	}
}
