package com.solvoro.talkingfox.dialog;

import android.app.Dialog;

/**
 * Each callback receives the dialog so the implementer can dismiss it. Nothing here dismisses it.
 */
public interface VideoActionsFactory$VideoActionsListener {
        void onPlay(Dialog dialog);

        void onSaveToGallery(Dialog dialog);

        void onPostToFacebook(Dialog dialog);

        void onPostToYoutube(Dialog dialog);

        void onSendViaEmail(Dialog dialog);

        void onPostToVK(Dialog dialog);

        void onCancel(Dialog dialog);
    }
