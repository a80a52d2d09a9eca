package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.solvoro.talkingfox.DialogIds;

/**
 * A back-key cancel removes dialog 13, matching the close button.
 */
final class CommingSoonCancelListener implements DialogInterface.OnCancelListener {

    private Activity activity;

    CommingSoonCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.removeDialog(DialogIds.ANIMATION_COMING_SOON);
    }

}
