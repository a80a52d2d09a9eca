/*
 * Builds the non-cancelable video actions dialog and connects each button to one
 * VideoActionsListener method. Each connection goes through a small class holding the listener and
 * the dialog. No button closes the dialog itself: each callback receives the dialog, and since the
 * back key cannot cancel it, closing is left to the listener. The VK button is shown only when
 * VKShare reports that posting to VK is possible.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.video.share.VKShare;

public class VideoActionsFactory {

    /**
     * Callbacks for the dialog's actions; every method receives the dialog the click came from.
     */
    public interface VideoActionsListener {
        void onPlay(Dialog dialog);

        void onSaveToGallery(Dialog dialog);

        void onPostToFacebook(Dialog dialog);

        void onPostToYoutube(Dialog dialog);

        void onSendViaEmail(Dialog dialog);

        void onPostToVK(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static Dialog getDialog(Context context, VideoActionsListener listener) {
        Dialog diag = new CustomDialog(context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The layout is set by resource id, so the findViewById calls below work on the dialog
        // directly.
        diag.setContentView(R.layout.diag_video_actions);
        diag.setCancelable(false);

        diag.findViewById(R.id.diag_video_action_button_play).setOnClickListener(
                new VideoActionsPlayClickListener(listener, diag));
        diag.findViewById(R.id.diag_video_action_button_save_to_gallery).setOnClickListener(
                new VideoActionsSaveClickListener(listener, diag));
        diag.findViewById(R.id.diag_video_action_button_post_to_facebook).setOnClickListener(
                new VideoActionsFacebookClickListener(listener, diag));
        diag.findViewById(R.id.diag_video_action_button_post_to_youtube).setOnClickListener(
                new VideoActionsYoutubeClickListener(listener, diag));
        diag.findViewById(R.id.diag_video_action_button_send_via_email).setOnClickListener(
                new VideoActionsEmailClickListener(listener, diag));

        View vkPostButton = diag.findViewById(R.id.diag_video_action_button_post_to_vk);
        // When VK posting is not possible, the button is set to GONE and gets no listener, so
        // onPostToVK cannot be reached from it.
        if (VKShare.couldPostToVK(context.getPackageManager())) {
            vkPostButton.setOnClickListener(new VideoActionsVKClickListener(listener, diag));
        } else {
            vkPostButton.setVisibility(View.GONE);
        }
        ((ImageButton) diag.findViewById(R.id.diag_animation_close_button))
                .setOnClickListener(new VideoActionsCancelClickListener(listener, diag));

        return diag;
    }
}
