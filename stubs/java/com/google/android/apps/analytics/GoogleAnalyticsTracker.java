// Stand-in for Google Analytics for Android v1 (com.google.android.apps.analytics), which no package
// registry serves. Only the members the app calls; it records what it is given in logcat.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String logTag = GoogleAnalyticsTracker.class.getSimpleName();

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void setProductVersion(String product, String version) {
		Log.d(logTag, "setProductVersion " + product + " " + version);
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.d(logTag, "startNewSession " + accountId + " " + dispatchPeriod);
	}

	public boolean setReferrer(String referrer) {
		Log.d(logTag, "setReferrer " + referrer);
		return true;
	}

	public void trackPageView(String page) {
		Log.d(logTag, "trackPageView " + page);
	}

	public boolean dispatch() {
		Log.d(logTag, "dispatch");
		return true;
	}

	public void stopSession() {
		Log.d(logTag, "stopSession");
	}

	public void addTransaction(Transaction transaction) {
		Log.d(logTag, "addTransaction " + transaction);
	}

	public void addItem(Item item) {
		Log.d(logTag, "addItem " + item);
	}

	public void trackTransactions() {
		Log.d(logTag, "trackTransactions");
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.d(logTag, "trackEvent " + category + " " + action + " " + label + " " + value);
	}
}
