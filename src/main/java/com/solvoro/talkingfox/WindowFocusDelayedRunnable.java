/*
 * Runs some time after the window has regained focus. It checks every condition again at that
 * moment: the scene controller exists, the window still has focus, the activity is not finishing
 * and the fragment back stack is empty. Focus that was lost again in the meantime therefore never
 * resumes the scene.
 */
package com.solvoro.talkingfox;

/**
 * A second after focus came back: resumes the scene if the window still has focus and no fragment
 * is open (focus changes of closing dialogs can leave it paused).
 */
class WindowFocusDelayedRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	WindowFocusDelayedRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.sceneController != null && activity.hasWindowFocus() && !activity.isFinishing()
				&& activity.getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			activity.sceneController.resume();
		}
	}
}
