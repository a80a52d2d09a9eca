/*
 * Close-button handler for the story dialog. It removes the PUSH_STORY dialog through the
 * activity, so the next showDialog with that id builds it anew.
 */
package com.solvoro.talkingfox.dialog;

import android.app.Activity;
import android.view.View;

import com.solvoro.talkingfox.DialogIds;

final class MagazineStoryCloseClickListener implements View.OnClickListener {

    private Activity activity;

    MagazineStoryCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeDialog(DialogIds.PUSH_STORY);
    }

}
