/*
 * Close-button handler for the purchase dialog. It removes ANIMATION_PURCHASE_CONFIRMATION through
 * the activity, with the same effect as cancelling the dialog.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;

final class PurchaseCloseClickListener implements View.OnClickListener {

    private Activity activity;

    PurchaseCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(DialogIds.ANIMATION_PURCHASE_CONFIRMATION);
    }

}
