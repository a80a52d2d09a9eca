/*
 * Passes a cancel of the installation error dialog straight to InstallationErrorListener.onCancel.
 * There is no null check, so the listener must be non-null before the dialog can be cancelled.
 */
package com.solvoro.talkingfox.dialog;

import android.content.DialogInterface;

final class InstallationErrorCancelListener implements DialogInterface.OnCancelListener {

    private InstallationErrorFactory.InstallationErrorListener errorListener;

    InstallationErrorCancelListener(InstallationErrorFactory.InstallationErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        errorListener.onCancel(dialog);
    }
}
