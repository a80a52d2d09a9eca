/*
 * Shows the story dialog with the given Bundle.
 */
package com.solvoro.talkingfox;

import android.os.Bundle;

/**
 * Shows the magazine story dialog (17) with the extras of an ACTION_OPEN_MAGAZINE intent.
 */
class OpenMagazineRunnable implements Runnable {

	private final TalkingFoxActivity activity;
	private final Bundle extras;

	OpenMagazineRunnable(TalkingFoxActivity activity, Bundle extras) {
		this.activity = activity;
		// A null Bundle becomes an empty one, so showDialog always gets extras and the story's
		// keys simply read as missing.
		this.extras = extras != null ? extras : new Bundle();
	}

	@Override
	public void run() {
		// Removed first so the dialog is built again with this story's message.
		activity.removeDialog(DialogIds.PUSH_STORY);
		activity.showDialog(DialogIds.PUSH_STORY, extras);
	}
}
