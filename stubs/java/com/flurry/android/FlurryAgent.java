// Stand-in for the Flurry analytics SDK (com.flurry.android), which no package registry serves.
// Only the members the app calls; it records what it is given in logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String logTag = FlurryAgent.class.getSimpleName();

	public static void setVersionName(String versionName) {
		Log.d(logTag, "setVersionName " + versionName);
	}

	public static void setLogEnabled(boolean enabled) {
		Log.d(logTag, "setLogEnabled " + enabled);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(logTag, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(logTag, "onEndSession");
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.d(logTag, "logEvent " + event + " " + params);
	}
}
