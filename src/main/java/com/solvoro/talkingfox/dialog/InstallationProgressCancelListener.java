/*
 * On cancel of the installation progress dialog, it first detaches from the InstallationManager by
 * clearing its progress listener. It then tells the factory's listener through onCancel.
 */
package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

import com.solvoro.talkingfox.install.InstallationManager;

final class InstallationProgressCancelListener implements DialogInterface.OnCancelListener {

    private InstallationManager installationManager;

    private InstallationProgressFactory.InstallationProgressListener progressListener;

    InstallationProgressCancelListener(InstallationManager installationManager,
            InstallationProgressFactory.InstallationProgressListener progressListener) {
        this.installationManager = installationManager;
        this.progressListener = progressListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cleared first, so the monitor is no longer registered with the manager by the time
        // onCancel runs.
        installationManager.setInstallationProgressListener(null);
        progressListener.onCancel();
    }

}
