// Stand-in for the Tapjoy offerwall SDK's TapjoyConnect (com.tapjoy), which no package registry serves.
// Only the members the app calls. The points balance is 0 unless a test's own call sets it
// (setTapPoints); spending fails past the balance; the offerwall opens nothing (it is logged).
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String logTag = TapjoyConnect.class.getSimpleName();
	private static final String CURRENCY = "coins";

	private static TapjoyConnect instance;
	private static int points = 0;

	public static void enableLogging(boolean enable) {
		Log.d(logTag, "enableLogging " + enable);
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.d(logTag, "requestTapjoyConnect " + appId);
		if (instance == null) {
			instance = new TapjoyConnect();
		}
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** For a test's own use only: sets the points balance. */
	public static synchronized void setTapPoints(int total) {
		points = total;
	}

	public void showOffers() {
		Log.d(logTag, "showOffers: offerwall stand-in, nothing opens");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		int total;
		synchronized (TapjoyConnect.class) {
			total = points;
		}
		Log.d(logTag, "getTapPoints " + total);
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		int total;
		synchronized (TapjoyConnect.class) {
			if (amount < 0 || amount > points) {
				total = -1;
			} else {
				points -= amount;
				total = points;
			}
		}
		if (total < 0) {
			Log.d(logTag, "spendTapPoints " + amount + " failed: balance too low");
			notifier.getSpendPointsResponseFailed("Balance too low");
		} else {
			Log.d(logTag, "spendTapPoints " + amount + " -> " + total);
			notifier.getSpendPointsResponse(CURRENCY, total);
		}
	}
}
