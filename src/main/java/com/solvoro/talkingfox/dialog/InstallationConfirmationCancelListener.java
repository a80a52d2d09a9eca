/*
 * Forwards a cancel of the installation confirmation dialog to the factory's ConfirmationListener.
 * The listener may be null; in that case cancelling does nothing beyond the dialog's own
 * dismissal.
 */
package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

final class InstallationConfirmationCancelListener implements DialogInterface.OnCancelListener {

    private InstallationConfirmationFactory.ConfirmationListener confirmationListener;

    InstallationConfirmationCancelListener(
            InstallationConfirmationFactory.ConfirmationListener confirmationListener) {

        this.confirmationListener = confirmationListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (confirmationListener != null) {
            confirmationListener.onCancel(dialog);
        }
    }
}
