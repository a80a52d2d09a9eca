package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

/**
 * Maps the confirmation dialog's buttons to the ConfirmationListener. The positive button calls
 * onAgree and the negative button calls onDisagree, each receiving the clicked dialog.
 */
final class InstallationConfirmationClickListener implements DialogInterface.OnClickListener {

    private InstallationConfirmationFactory.ConfirmationListener confirmationListener;

    InstallationConfirmationClickListener(InstallationConfirmationFactory.ConfirmationListener confirmationListener) {
        this.confirmationListener = confirmationListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (confirmationListener != null) {
                    confirmationListener.onAgree(dialog);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (confirmationListener != null) {
                    confirmationListener.onDisagree(dialog);
                }
                break;
            // The neutral button and any other code do nothing. A null listener also turns both
            // handled buttons into no-ops.
            case DialogInterface.BUTTON_NEUTRAL:
            default:
                break;
        }
    }
}
