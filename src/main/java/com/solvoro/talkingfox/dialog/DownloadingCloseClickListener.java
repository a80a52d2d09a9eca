/*
 * Close-button handler for the downloading dialog. It removes the ANIMATION_DOWNLOADING dialog
 * through the activity, with the same result as cancelling the dialog.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;

final class DownloadingCloseClickListener implements View.OnClickListener {

    private Activity activity;

    DownloadingCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(DialogIds.ANIMATION_DOWNLOADING);
    }

}
