/*
 * Forwards a click on the video actions dialog's VK button to onPostToVK, passing the dialog it
 * was built with. This listener is attached only when VK posting is possible.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.view.View;

final class VideoActionsVKClickListener implements View.OnClickListener {

    private VideoActionsFactory.VideoActionsListener listener;

    private Dialog dialog;

    VideoActionsVKClickListener(
            VideoActionsFactory.VideoActionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onPostToVK(dialog);
    }

}
