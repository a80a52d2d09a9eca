/*
 * Builds a horizontal progress dialog tied to InstallationManager and wires four listeners around
 * it, each built from the caller's InstallationProgressListener. The manager receives a monitor
 * holding the dialog and both messages. The neutral button and the dialog cancel go through
 * listeners that also hold the manager. Focus losses reach a focus listener.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.install.InstallationManager;

public class InstallationProgressFactory {
	public interface InstallationProgressListener {
		public void onAbort();
		
		public void onCancel();
		
		public void onSuccess();
		
		public void onError();
	}
	
	public static Dialog getDialog(final Context context, final InstallationProgressListener installationProgressListener) {
		final InstallationManager manager = InstallationManager.getInstance(context);
		final CustomProgressDialog dialog = new CustomProgressDialog(context);
		final String description = context.getString(R.string.installation_progress_description);
		final String unpackingMessage = context.getString(R.string.installation_progress_unpacking);
		final String cancel = context.getString(R.string.installation_progress_cancel);
		final InstallationProgressFocusListener installationProgressFocusListener
			= new InstallationProgressFocusListener(manager,
                installationProgressListener);

		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // This is the message that is shown when the user returns to the installation progress screen
        // during unpacking of the animation
        // It is only important that, if the animation is being unpacked, the unpacking_message would be used.
		dialog.setMessage((manager.getInstallationState() == InstallationManager.InstallationState.UNPACKING)
				? unpackingMessage
				: description);
		dialog.setProgress(0);
		// Setting the max progress to 100 makes it much easier for UI manipulation
		dialog.setMax(100);
		// BUTTON_NEUTRAL gives the dialog a single cancel button, whose clicks go to a listener
		// holding the manager.
		dialog.setButton(
				DialogInterface.BUTTON_NEUTRAL,
                cancel,
				new InstallationProgressClickListener(manager, installationProgressListener));
		manager.setInstallationProgressListener(new InstallationProgressMonitor(dialog,
                unpackingMessage, description,
                manager,
                installationProgressListener));
		dialog.setOnCancelListener(new InstallationProgressCancelListener(manager,
                installationProgressListener));
		// CustomProgressDialog forwards only focus losses, so this listener never hears of focus
		// being gained.
		dialog.setOnWindowFocusChangeListener(installationProgressFocusListener);
		
		return dialog;
	}
}
