/*
 * Builds the non-cancelable story dialog. It shows a message taken from the extras, a download
 * button wired to a caller-supplied listener, and a close button that removes PUSH_STORY through
 * the activity.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvoro.talkingfox.R;

public class PushStoryFactory {

    /**
     * Key in the extras bundle under which getMagazineStory reads the message text.
     */
    public static final String EXTRA_STORY_MESSAGE = "story_message";

    public static Dialog getMagazineStory(Activity activity,
            Bundle extras, View.OnClickListener listener) {
        int themeResId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        CustomDialog dialog = new CustomDialog(activity, themeResId);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.diag_magazine_story, null);

        // Not cancelable, so the back key does not close the dialog; it stays until something
        // removes it, such as the close button.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.diag_animation_close_button);
        final Button downloadButton = (Button) view.findViewById(R.id.diag_magazine_story_button_download);
        final TextView textView = (TextView) view.findViewById(R.id.diag_magazine_story_text_view);

        // extras must not be null; a missing key yields a null message.
        String textMessage = extras.getString(EXTRA_STORY_MESSAGE);

        // set message
        textView.setText(textMessage);
        // set action button text
        downloadButton.setText(R.string.diag_magazine_story_button_download);

        // set event listeners
        downloadButton.setOnClickListener(listener);
        closeButton.setOnClickListener(new MagazineStoryCloseClickListener(activity));
        return dialog;
    }
}
