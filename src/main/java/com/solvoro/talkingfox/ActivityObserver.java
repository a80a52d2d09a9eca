package com.solvoro.talkingfox;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to the latest TalkingFoxActivity created.
 */
class ActivityObserver
{
	private static WeakReference<TalkingFoxActivity> current = new WeakReference<TalkingFoxActivity>(null);

	ActivityObserver(TalkingFoxActivity activity)
	{
		current = new WeakReference<TalkingFoxActivity>(activity);
	}

	static TalkingFoxActivity getCurrentActivity()
	{
		return current.get();
	}
}
