package com.solvoro.talkingfox.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvoro.youtube.util.ApplicationUtils;

/**
 * The kept state of the feedback/rating prompt, in its own preferences file.
 */
public class FeedbackStatus {
	private static final String logTag = FeedbackStatus.class.getSimpleName();

	public static final String PREFERENCES_NAME = "feedback_status";

	private final SharedPreferences preferences;

	public FeedbackStatus(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** Debug reset: forgets every feedback state, only in debuggable builds. */
	public void resetAll(ApplicationUtils utils) {
		if (utils.isDebuggable()) {
			Log.d(logTag, "reset feedback status");
			preferences.edit().clear().commit();
		}
	}
}
