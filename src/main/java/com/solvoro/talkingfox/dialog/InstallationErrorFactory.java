/*
 * Builds a cancelable alert reporting a failed installation, with a single neutral OK button. Both
 * that button and a cancel go to listeners that wrap the caller's InstallationErrorListener, whose
 * only callback is onCancel.
 */
package com.solvoro.talkingfox.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvoro.talkingfox.R;

public class InstallationErrorFactory {
	public interface InstallationErrorListener {
		public void onCancel(DialogInterface dialog);
	}
	
	public static Dialog getDialog(final Context context, final InstallationErrorListener installationErrorListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final InstallationErrorClickListener clickListener = new InstallationErrorClickListener(installationErrorListener);
		builder
			.setCancelable(true)
			.setMessage(R.string.installation_error_installation_error)
			.setNeutralButton(R.string.installation_error_ok, clickListener)
			.setOnCancelListener(new InstallationErrorCancelListener(installationErrorListener));
		
		// Returned without being shown; the caller decides when to display it.
		return builder.create();
	}
}
