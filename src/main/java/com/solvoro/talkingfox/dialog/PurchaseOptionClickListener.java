/*
 * Handles both purchase buttons of the purchase dialog. Every click first removes the purchase
 * dialog, then the clicked view's id picks the payment path for the one product it holds. The coin
 * button buys directly; the SMS button buys by SMS and may then open the downloading dialog.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.PurchaseController;

final class PurchaseOptionClickListener implements View.OnClickListener {

        private Activity activity;

        // product to buy
        private Product product;

        // Controller purchase product
        private PurchaseController purchaseController;

        /**
         * When true, a successful SMS purchase does not open the downloading dialog.
         */
        private final boolean skipAuxAnimation;

        private final String auxAnimationId;

        public PurchaseOptionClickListener(Activity activity, Product product,
                PurchaseController purchaseController, boolean skipAuxAnimation,
                String auxAnimationId) {
            this.activity = activity;
            this.product = product;
            this.purchaseController = purchaseController;
            this.skipAuxAnimation = skipAuxAnimation;
            this.auxAnimationId = auxAnimationId;
        }

        @Override
        public final void onClick(View view) {
            // Removed before any purchase call, so the dialog closes even when the view id matches
            // neither case.
            activity.removeDialog(DialogIds.ANIMATION_PURCHASE_CONFIRMATION);

            // Buttons purchase
            switch (view.getId()) {
                case R.id.diag_animation_purchase_mmc_button:
                    purchaseController.buy(product);
                    break;

                case R.id.diag_animation_purchase_s_mmc_button:

                    final boolean purchased = purchaseController.buyBySms(product);
                    // The downloading dialog opens only when buyBySms reports success and skipping
                    // is off. The aux animation id reaches it in the args bundle under
                    // extra_aux_animation_id.
                    if (purchased && !skipAuxAnimation) {
                        final Bundle args = new Bundle();
                        args.putString("extra_aux_animation_id", auxAnimationId);
                        activity.showDialog(DialogIds.ANIMATION_DOWNLOADING, args);
                    }
                    break;
                default:
                    break;
            }
        }
    }
