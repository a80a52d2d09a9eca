/*
 * Only dismisses the dialog. It keeps no state, so one instance can serve any dialog.
 */
package com.solvoro.talkingfox;

import android.content.DialogInterface;

/**
 * OK of dialog 8: closes it.
 */
final class ShareDialogOkListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
