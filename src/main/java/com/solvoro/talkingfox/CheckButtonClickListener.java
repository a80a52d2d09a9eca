/*
 * Starts or finishes a video recording on the activity, depending on the button's state.
 */
package com.solvoro.talkingfox;

import android.view.View;

import com.solvoro.talkingfox.util.FileUtils;
import com.solvoro.talkingfox.view.CheckButton;

/**
 * The record button: checked starts a recording (dropping the video of the last one), unchecked
 * finishes it.
 */
final class CheckButtonClickListener implements View.OnClickListener
{
	private final TalkingFoxActivity activity;

	CheckButtonClickListener(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The state is read after the click has already toggled the button.
		if (((CheckButton) v).isChecked())
		{
			// The previous video file is deleted and its path cleared before the new recording
			// starts.
			FileUtils.delete(activity.videoPath);
			activity.videoPath = null;
			activity.startVideoRecording();
		}
		else
		{
			activity.finishVideoRecording();
		}
	}
}
