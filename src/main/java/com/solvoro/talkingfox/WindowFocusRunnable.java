/*
 * Keeps the focus flag it was given at creation and acts on it later. It does anything only on a
 * gain of focus, and only while the toolbar controller exists and the fragment back stack is
 * empty. A loss of focus leaves the toolbar as it is.
 */
package com.solvoro.talkingfox;

/**
 * Window focus changed in a started scene: with focus back and no fragment open the extra
 * animations' toolbar is shown again.
 */
class WindowFocusRunnable implements Runnable
{
	private final TalkingFoxActivity activity;
	private final boolean hasFocus;

	WindowFocusRunnable(TalkingFoxActivity activity, boolean hasFocus)
	{
		this.activity = activity;
		this.hasFocus = hasFocus;
	}

	@Override
	public void run()
	{
		if (hasFocus && activity.auxButtonsController != null
				&& activity.getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			activity.auxButtonsController.displayToolbar();
		}
	}
}
