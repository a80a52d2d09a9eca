/*
 * Handles a press of any button on the installation progress dialog, because the button code is
 * ignored. It clears the manager's progress listener, then reports the stop through onAbort rather
 * than onCancel.
 */
package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

import com.solvoro.talkingfox.install.InstallationManager;

final class InstallationProgressClickListener implements DialogInterface.OnClickListener {

    private InstallationManager installationManager;

    private InstallationProgressFactory.InstallationProgressListener progressListener;

    InstallationProgressClickListener(InstallationManager installationManager,
            InstallationProgressFactory.InstallationProgressListener progressListener) {
        this.installationManager = installationManager;
        this.progressListener = progressListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses the same detach-then-notify order as the cancel and focus listeners.
        installationManager.setInstallationProgressListener(null);
        progressListener.onAbort();
    }

}
