/*
 * Builds a cancelable alert that asks whether to install. Both buttons go to one click listener,
 * and a back-key cancel goes to a cancel listener; each wraps the caller's ConfirmationListener.
 */
package com.solvoro.talkingfox.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvoro.talkingfox.R;

public class InstallationConfirmationFactory {
	public interface ConfirmationListener {
		public void onAgree(DialogInterface dialog);
		
		public void onDisagree(DialogInterface dialog);
		
		public void onCancel(DialogInterface dialog);
	}
	
	public static Dialog getDialog(final Context context, final ConfirmationListener confirmationListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A DialogInterface.OnClickListener receives the pressed button's code, so this one
		// instance can serve both the agree and disagree buttons.
		final InstallationConfirmationClickListener clickListener
			= new InstallationConfirmationClickListener(confirmationListener);
		final InstallationConfirmationCancelListener cancelListener
			= new InstallationConfirmationCancelListener(confirmationListener);
		builder
			.setCancelable(true)
			.setMessage(R.string.installation_confirmation_question)
			.setNegativeButton(R.string.installation_confirmation_disagree, clickListener)
			.setPositiveButton(R.string.installation_confirmation_agree, clickListener)
			.setOnCancelListener(cancelListener);
		
		// create builds the dialog without showing it; the caller decides when to display it.
		return builder.create();
	}
}
