/*
 * Reacts to the installation's outcome for TalkingFoxActivity. Success relaunches the activity,
 * abort and cancel finish it, and an error swaps the progress dialog for the error dialog that
 * InstallationErrorDialogListener handles.
 */
package com.solvoro.talkingfox;

import android.content.Intent;
import android.util.Log;

import com.solvoro.talkingfox.dialog.InstallationProgressFactory;

/**
 * Dialog 5: on success the activity is started again so onCreate builds the scene; abort or cancel
 * closes the app (the installation goes on); an error shows dialog 6.
 */
public class InstallationProgressDialogListener implements InstallationProgressFactory.InstallationProgressListener {
	private static final String logTag = InstallationProgressDialogListener.class.getSimpleName();
	private final TalkingFoxActivity activity;

	public InstallationProgressDialogListener(TalkingFoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAbort() {
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onSuccess() {
		Log.d(logTag, "installation done, restarting into the scene");
		// The progress dialog is removed before the new instance starts. finish then closes this
		// one, so only the new instance remains.
		activity.removeDialog(DialogIds.INSTALLATION_PROGRESS);
		activity.startActivity(new Intent(activity, TalkingFoxActivity.class));
		activity.finish();
	}

	@Override
	public void onError() {
		// Removed rather than dismissed, so a later progress dialog is built fresh.
		activity.removeDialog(DialogIds.INSTALLATION_PROGRESS);
		activity.showDialog(DialogIds.INSTALLATION_ERROR);
	}
}
