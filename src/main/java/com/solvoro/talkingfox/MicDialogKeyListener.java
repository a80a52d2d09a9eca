/*
 * Finishes the owning activity when Back is released on the dialog.
 */
package com.solvoro.talkingfox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the microphone error dialog closes it and the app (nothing works without microphone).
 */
class MicDialogKeyListener implements DialogInterface.OnKeyListener
{
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		// Back is consumed on both down and up, so the dialog's own Back handling never runs.
		// Acting only on up finishes once per press.
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			dialog.dismiss();
			Context context = ((Dialog) dialog).getContext();
			// Unwraps ContextWrapper layers until an Activity is found. If none is found, the
			// dialog is only dismissed.
			while (!(context instanceof Activity) && context instanceof ContextWrapper)
			{
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context instanceof Activity)
			{
				((Activity) context).finish();
			}
		}
		return true;
	}
}
