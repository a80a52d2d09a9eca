/*
 * Click handler for the coming-soon dialog's main button. It closes the dialog by having the
 * activity remove the dialog registered under ANIMATION_COMING_SOON.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;

final class CommingSoonButtonClickListener implements View.OnClickListener {

    private Activity activity;

    CommingSoonButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(DialogIds.ANIMATION_COMING_SOON);
    }

}
