package com.solvoro.talkingfox.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvoro.youtube.util.ApplicationUtils;

public class PreferencesHelper {
	private static final String logTag = PreferencesHelper.class.getSimpleName();

	public static final String PREFERENCES_NAME = "talkingfox_preferences";

	private static final String KEY_COMPATIBILITY_UPDATE_PERFORMED = "key_compatibility_update_performed";
	private static final String KEY_TRIED_TO_DOWNLOAD = "key_tried_to_download";
	private static final String KEY_OLD_USER = "key_old_user";
	private static final String KEY_START_COUNT = "key_start_count";
	private static final String KEY_COINS = "key_coins";
	private static final String KEY_REFERRER = "key_referrer";
	private static final String KEY_REFERRER_SENT = "key_referrer_sent";

	private final SharedPreferences preferences;

	public PreferencesHelper(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean isCompatibilityUpdatePerformed() {
		return preferences.getBoolean(KEY_COMPATIBILITY_UPDATE_PERFORMED, false);
	}

	public boolean didTryToDownloadBefore() {
		return preferences.getBoolean(KEY_TRIED_TO_DOWNLOAD, false);
	}

	/** Set by the installer when a download of the animation package starts. */
	public void setTriedToDownload(boolean tried) {
		putBoolean(KEY_TRIED_TO_DOWNLOAD, tried);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public void saveOldUserStatus(boolean oldUser) {
		putBoolean(KEY_OLD_USER, oldUser);
	}

	public boolean hasOldUserStatus() {
		return hasValue(KEY_OLD_USER);
	}

	public boolean hasValue(String key) {
		return preferences.contains(key);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void increaseStartCount() {
		preferences.edit().putInt(KEY_START_COUNT, preferences.getInt(KEY_START_COUNT, 0) + 1).commit();
	}

	public void setCoinsCount(int coins) {
		preferences.edit().putInt(KEY_COINS, coins).commit();
	}

	public int getCoinsCount() {
		return preferences.getInt(KEY_COINS, 0);
	}

	public String getReferrerString() {
		return preferences.getString(KEY_REFERRER, null);
	}

	public boolean isReferrerStringSent() {
		return preferences.getBoolean(KEY_REFERRER_SENT, false);
	}

	public void setReferrersSent() {
		putBoolean(KEY_REFERRER_SENT, true);
	}

	/** Debug reset: clears every preference, only in debuggable builds. */
	public void reset(ApplicationUtils utils) {
		if (utils.isDebuggable()) {
			Log.d(logTag, "reset preferences");
			preferences.edit().clear().commit();
		}
	}
}
