// Stand-in for the BugSense crash-reporting SDK (com.bugsense.trace), which no package registry serves.
// Only the members the app calls; it records what it is given in logcat.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
	private static final String logTag = BugSenseHandler.class.getSimpleName();

	public static void initAndStartSession(Context context, String apiKey) {
		Log.d(logTag, "initAndStartSession " + apiKey);
	}

	public static void closeSession(Context context) {
		Log.d(logTag, "closeSession");
	}
}
