/*
 * Posted to report that the microphone failed. It does nothing once the activity is finishing.
 */
package com.solvoro.talkingfox;

/**
 * The microphone could not start: shows dialog 3 (MICE_DIALOG).
 */
class AudioInputErrorRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	AudioInputErrorRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.isFinishing())
		{
			activity.showDialog(3);
		}
	}
}
