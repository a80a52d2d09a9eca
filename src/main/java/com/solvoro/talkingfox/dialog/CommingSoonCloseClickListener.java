/*
 * Close-button handler for the coming-soon dialog. Like the dialog's main button, it removes the
 * ANIMATION_COMING_SOON dialog through the activity that manages it.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;

final class CommingSoonCloseClickListener implements View.OnClickListener {

    private Activity activity;

    CommingSoonCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(DialogIds.ANIMATION_COMING_SOON);
    }
}
