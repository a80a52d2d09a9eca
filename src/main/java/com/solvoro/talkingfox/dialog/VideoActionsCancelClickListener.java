/*
 * Forwards a click on the video actions dialog's close button to onCancel with that dialog. The
 * back key cannot close that dialog, so closing is left to the listener.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.view.View;

final class VideoActionsCancelClickListener implements View.OnClickListener {

    private VideoActionsFactory.VideoActionsListener listener;

    private Dialog dialog;

    VideoActionsCancelClickListener(
            VideoActionsFactory.VideoActionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onCancel(dialog);
    }

}
