/*
 * Swaps dialogs on the activity. The wait dialog is removed rather than dismissed, so it is built
 * fresh next time.
 */
package com.solvoro.talkingfox;

/**
 * Once the voice files are written: closes the wait dialog (1) and opens the share dialog (10).
 */
final class SamplesWrittenRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	SamplesWrittenRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.removeDialog(DialogIds.WRITING_SPEECH_FILES);
		activity.showDialog(DialogIds.VIDEO_ACTIONS);
	}
}
