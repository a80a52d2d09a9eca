/*
 * Acts directly on TalkingFoxActivity's preferencesHelper, managed dialogs and
 * installationManager. Only agreeing goes on, and both other answers end the activity.
 */
package com.solvoro.talkingfox;

import android.content.DialogInterface;
import android.util.Log;

import com.solvoro.talkingfox.dialog.InstallationConfirmationFactory;

/**
 * Dialog 4: agree remembers the try, shows the progress dialog and starts the installation;
 * disagree or cancel closes the app (no scene exists yet).
 */
public class InstallationConfirmationDialogListener implements InstallationConfirmationFactory.ConfirmationListener {
	private static final String logTag = InstallationConfirmationDialogListener.class.getSimpleName();
	private final TalkingFoxActivity activity;

	public InstallationConfirmationDialogListener(TalkingFoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAgree(DialogInterface dialog) {
		Log.d(logTag, "installation agreed");
		// The attempt is recorded first. The confirmation dialog is removed rather than dismissed,
		// so it is built again if shown later. The progress dialog is up before startInstallation,
		// which receives hasToInstall() as its argument.
		activity.preferencesHelper.setTriedToDownload(true);
		activity.removeDialog(DialogIds.INSTALLATION_CONFIRMATION);
		activity.showDialog(DialogIds.INSTALLATION_PROGRESS);
		activity.installationManager.startInstallation(activity.installationManager.hasToInstall());
	}

	@Override
	public void onDisagree(DialogInterface dialog) {
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
