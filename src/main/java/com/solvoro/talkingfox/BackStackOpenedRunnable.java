/*
 * Hides the toolbar's container with INVISIBLE, which keeps its layout space, unlike GONE.
 */
package com.solvoro.talkingfox;

import android.view.View;

/**
 * The first fragment opened over the scene: hides the extra animations' toolbar
 * (auxButtonsController.displayToolbar() shows it again when the back stack empties).
 */
class BackStackOpenedRunnable implements Runnable
{
	private final TalkingFoxActivity activity;

	BackStackOpenedRunnable(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		View view = activity.findViewById(R.id.bottom_aux_buttons_container);
		// The null check covers a layout that has no such container.
		if (view != null)
		{
			view.setVisibility(View.INVISIBLE);
		}
	}
}
