/*
 * Closes the story dialog and opens the story's link with ACTION_VIEW.
 */
package com.solvoro.talkingfox;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * The button of the magazine story dialog (17): closes it and opens the story's "story_url".
 */
class MagazineStoryListener implements View.OnClickListener {

	private static final String logTag = MagazineStoryListener.class.getSimpleName();
	static final String EXTRA_STORY_URL = "story_url";

	private final TalkingFoxActivity activity;
	private final Bundle extras;

	MagazineStoryListener(TalkingFoxActivity activity, Bundle extras) {
		this.activity = activity;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		activity.removeDialog(DialogIds.PUSH_STORY);
		// Without a story_url, the click only closes the dialog.
		String url = extras.getString(EXTRA_STORY_URL);
		if (url != null) {
			// Uri.parse does not check the text. If no app handles the link, the failure is only
			// logged.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Log.e(logTag, "no activity for " + url);
			}
		}
	}
}
