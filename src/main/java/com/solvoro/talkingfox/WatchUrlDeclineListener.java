/*
 * Handles the dialog's negative button by removing the SHARE_VIDEO_CONFIRMATION dialog through the
 * activity, so its next showing creates it anew instead of reusing the old instance.
 */
package com.solvoro.talkingfox;

import android.content.DialogInterface;

/**
 * Dialog 11, No: closes it.
 */
final class WatchUrlDeclineListener implements DialogInterface.OnClickListener
{
	private final TalkingFoxActivity activity;

	WatchUrlDeclineListener(TalkingFoxActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.removeDialog(DialogIds.SHARE_VIDEO_CONFIRMATION);
	}
}
