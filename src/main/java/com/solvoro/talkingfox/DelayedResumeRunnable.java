/*
 * Posted with a delay. When it runs, it forwards a resume to bannerController, or does nothing
 * while the activity has none.
 */
package com.solvoro.talkingfox;

/**
 * Resumes the banners a while after the scene came back (onResume, or the last fragment closed);
 * onPause and the first fragment paused them.
 */
class DelayedResumeRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	DelayedResumeRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.bannerController != null)
		{
			activity.bannerController.onActivityResume();
		}
	}
}
