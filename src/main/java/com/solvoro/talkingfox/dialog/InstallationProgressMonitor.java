/*
 * Receives installation progress from the InstallationManager and mirrors it in a progress dialog,
 * then hands the outcome to the factory's InstallationProgressListener. Progress callbacks only
 * update the dialog's text and bar. The finish and error callbacks first clear the manager's
 * progress listener, then report one of onSuccess, onAbort or onError.
 */
package com.solvoro.talkingfox.dialog;

import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.talkingfox.install.InstallationManager.InstallationProgressListener;
import com.solvoro.talkingfox.install.InstallationManager.InstallationState;

final class InstallationProgressMonitor implements InstallationManager.InstallationProgressListener {

    private CustomProgressDialog progressDialog;

    private String unpackingMessage;

    private String progressMessage;

    private InstallationManager installationManager;

    private InstallationProgressFactory.InstallationProgressListener progressListener;

    InstallationProgressMonitor(CustomProgressDialog progressDialog, String unpackingMessage,
            String progressMessage, InstallationManager installationManager,
            InstallationProgressFactory.InstallationProgressListener progressListener) {
        this.progressDialog = progressDialog;
        this.unpackingMessage = unpackingMessage;
        this.progressMessage = progressMessage;
        this.installationManager = installationManager;
        this.progressListener = progressListener;
    }

    @Override
    public final void onProgress(InstallationManager.InstallationState state, int progress) {
        // The UNPACKING state shows unpackingMessage and every other state shows progressMessage.
        // The progress value goes to the bar unchanged; for example, UNPACKING with 40 shows the
        // unpacking text at 40.
        progressDialog.setMessage(state == InstallationManager.InstallationState.UNPACKING ? unpackingMessage
                : progressMessage);
        progressDialog.setProgress(progress);
    }

    @Override
    public final void onFinish(boolean successfully) {
        installationManager.setInstallationProgressListener(null);
        // A finish that is not successful is reported as an abort, not as an error; only onError
        // leads to progressListener.onError.
        if (successfully) {
            progressListener.onSuccess();
        } else {
            progressListener.onAbort();
        }
    }

    @Override
    public final void onError() {
        installationManager.setInstallationProgressListener(null);
        progressListener.onError();
    }

}
