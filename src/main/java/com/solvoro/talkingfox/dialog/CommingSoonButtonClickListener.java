package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Removes dialog 13, which also drops the cached instance.
 */
final class CommingSoonButtonClickListener implements View.OnClickListener {

    private Activity activity;

    CommingSoonButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // id of the "coming soon" dialog
        activity.removeDialog(13);
    }

}
