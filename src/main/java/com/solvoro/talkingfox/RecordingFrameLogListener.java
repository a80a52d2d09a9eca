/*
 * Bridges FrameLogController's limit callback to the activity's record button.
 */
package com.solvoro.talkingfox;

import com.solvoro.animation.FrameLogController;

/**
 * Ends the recording when the frame log reaches its limit, as if the record button were pressed.
 */
final class RecordingFrameLogListener implements FrameLogController.FrameLogListener
{
	private final TalkingFoxActivity activity;

	RecordingFrameLogListener(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRecordingLimitReached()
	{
		// The callback comes from FrameLogController.onFrameChanged on whatever thread delivers
		// frames, so the button is handled on the UI thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Skipped if the button was unchecked first, so finishVideoRecording runs once.
				// Unchecking before finishing keeps the button in step with the recording.
				if (activity.checkButton != null && activity.checkButton.isChecked())
				{
					activity.checkButton.setChecked(false);
					activity.finishVideoRecording();
				}
			}
		});
	}
}
