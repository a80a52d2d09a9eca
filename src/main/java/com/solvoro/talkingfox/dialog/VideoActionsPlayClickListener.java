/*
 * Forwards a click on the video actions dialog's play button to onPlay, passing the dialog it was
 * built with. The click itself does not close the dialog.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.view.View;

final class VideoActionsPlayClickListener implements View.OnClickListener {

    private VideoActionsFactory.VideoActionsListener listener;

    private Dialog dialog;

    VideoActionsPlayClickListener(
            VideoActionsFactory.VideoActionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onPlay(dialog);
    }

}
