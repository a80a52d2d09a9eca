/*
 * Runs when the downloading dialog is cancelled, for example by the back key. It removes the
 * ANIMATION_DOWNLOADING dialog through the activity, so the next showDialog with that id builds it
 * anew.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.solvoro.talkingfox.DialogIds;

final class DownloadingCancelListener implements DialogInterface.OnCancelListener {

    private Activity activity;

    DownloadingCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
    }

}
