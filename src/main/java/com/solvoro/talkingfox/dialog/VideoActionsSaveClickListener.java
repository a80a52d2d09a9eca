/*
 * Forwards a click on the video actions dialog's save button to onSaveToGallery, passing the
 * dialog it was built with. The click itself does not close the dialog.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.view.View;

final class VideoActionsSaveClickListener implements View.OnClickListener {

    private VideoActionsFactory.VideoActionsListener listener;

    private Dialog dialog;

    VideoActionsSaveClickListener(
            VideoActionsFactory.VideoActionsListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        listener.onSaveToGallery(dialog);
    }

}
