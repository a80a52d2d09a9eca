/*
 * On cancel, resets the activity's installationManager and then finishes the activity.
 */
package com.solvoro.talkingfox;

import android.content.DialogInterface;

import com.solvoro.talkingfox.dialog.InstallationErrorFactory;

/**
 * Dialog 6: OK or Back leaves the failed installation and closes the app; the next start tries again.
 */
public class InstallationErrorDialogListener implements InstallationErrorFactory.InstallationErrorListener {
	private final TalkingFoxActivity activity;

	public InstallationErrorDialogListener(TalkingFoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// reset runs before finish, while the activity's fields are still in place.
		activity.installationManager.reset();
		activity.finish();
	}
}
