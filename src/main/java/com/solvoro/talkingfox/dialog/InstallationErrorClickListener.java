/*
 * Routes button clicks on the installation error dialog to the error listener. A neutral-button
 * press makes the same onCancel call that cancelling the dialog makes.
 */
package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

final class InstallationErrorClickListener implements DialogInterface.OnClickListener {

    private InstallationErrorFactory.InstallationErrorListener errorListener;

    InstallationErrorClickListener(InstallationErrorFactory.InstallationErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Cancel
            case DialogInterface.BUTTON_NEUTRAL:
                errorListener.onCancel(dialog);
                break;
            // Positive and negative buttons are ignored.
            default:
                break;
        }
    }
}
