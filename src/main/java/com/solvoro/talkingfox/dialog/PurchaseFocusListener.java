/*
 * Ties the purchase dialog's preview animation to its window focus. Gaining focus starts the
 * preview in the given ImageView, and losing focus stops it. The animation therefore runs only
 * while the dialog window has focus.
 */
package com.solvoro.talkingfox.dialog;

import android.widget.ImageView;

import com.solvoro.talkingfox.animation.preview.AnimationPreview;

final class PurchaseFocusListener implements CustomDialog.OnWindowFocusChangeListener {

    private AnimationPreview animationPreview;

    private ImageView imageView;

    PurchaseFocusListener(AnimationPreview animationPreview, ImageView imageView) {
        this.animationPreview = animationPreview;
        this.imageView = imageView;
    }

    @Override
    public final void onWindowFocusChange(boolean hasFocus) {
        if (hasFocus) {
            animationPreview.start(imageView);
        } else {
            animationPreview.stop();
        }
    }
}
