package com.solvoro.talkingfox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.video.share.VKShare;

public class VideoActionsFactory {

    /**
     * Every button hands this dialog to the listener, which decides whether to dismiss it. The
     * listener must be non-null.
     */
    public static Dialog getDialog(Context context, VideoActionsFactory$VideoActionsListener listener) {
        Dialog diag = new CustomDialog(context,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        diag.setContentView(R.layout.diag_video_actions);
        // Not cancelable, so back is ignored. The close button reaches the listener's onCancel
        // instead.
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
        // The VK button is shown only when posting to VK is possible. GONE also frees its space in
        // the layout.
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
