/*
 * Treats loss of window focus on the installation progress dialog as a cancel. It clears the
 * manager's progress listener and calls onCancel, the same steps as a cancel of the dialog.
 */
package com.solvoro.talkingfox.dialog;

import com.solvoro.talkingfox.install.InstallationManager;

final class InstallationProgressFocusListener implements CustomProgressDialog.OnWindowFocusChangeListener {

    private InstallationManager installationManager;

    private InstallationProgressFactory.InstallationProgressListener progressListener;

    InstallationProgressFocusListener(InstallationManager installationManager,
            InstallationProgressFactory.InstallationProgressListener progressListener) {
        this.installationManager = installationManager;
        this.progressListener = progressListener;
    }

    @Override
    public final void onWindowFocusChange(boolean hasFocus) {
        // Regaining focus does nothing, so a cancel caused by losing focus is not undone when the
        // dialog returns to the front.
        if (!hasFocus) {
            installationManager.setInstallationProgressListener(null);
            progressListener.onCancel();
        }
    }

}
