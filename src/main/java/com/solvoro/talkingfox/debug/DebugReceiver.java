/*
 * Broadcast receiver for debug actions that reset stored state. The constructor builds its own
 * intent filter, and callers attach and detach it dynamically on a Context through register and
 * unRegister. On each broadcast it compares the action case-insensitively and passes one
 * ApplicationUtils to the matching reset: feedback status, preferences, or the skin and auxiliary
 * animation downloads together.
 */
package com.solvoro.talkingfox.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationManager;
import com.solvoro.talkingfox.feedback.FeedbackStatus;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.skins.SkinsManager;
import com.solvoro.youtube.util.ApplicationUtils;

public class DebugReceiver extends BroadcastReceiver {
	private static final String logTag = DebugReceiver.class.getSimpleName();

	/**
	 * Built once per instance; register passes it so that only these actions reach onReceive.
	 */
	private IntentFilter intentFilter;

	public static final String ACTION_RESET_PREFERENCES = "com.solvoro.talkingfox.debug.ACTION_RESET_PREFERENCES";
	public static final String ACTION_RESET_DOWNLOADS = "com.solvoro.talkingfox.debug.ACTION_RESET_DOWNLOADS";
	public static final String ACTION_SHOW_TOAST = "com.solvoro.talkingfox.debug.ACTION_SHOW_TOAST";

	public DebugReceiver() {
		intentFilter = new IntentFilter();

		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_RESET_FEED_BACK_STATUS");
		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_RESET_NAUDI");
		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_DAVANA_NAUDI");
		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_RESET_NOPIRKTAS_PARTIKUMS");
		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_RESET_DAVANAS_STATUS");
		intentFilter.addAction("com.solvoro.talkingfox.debug.ACTION_RESET_OFFERS");
		intentFilter.addAction(ACTION_SHOW_TOAST);
		intentFilter.addAction(ACTION_RESET_DOWNLOADS);
		intentFilter.addAction(ACTION_RESET_PREFERENCES);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// A broadcast without an action is ignored before any helper is created.
		if (action == null) {
			return;
		}

		// One ApplicationUtils is created per broadcast and shared by whichever reset runs.
		final ApplicationUtils utils = new ApplicationUtils(context);

		if (action.equalsIgnoreCase("com.solvoro.talkingfox.debug.ACTION_RESET_FEED_BACK_STATUS")) {
			final FeedbackStatus feedbackStatus = new FeedbackStatus(context);
			feedbackStatus.resetAll(utils);
		} else if (action.equalsIgnoreCase(ACTION_RESET_PREFERENCES)) {
			final PreferencesHelper preferencesHelper = new PreferencesHelper(context);
			preferencesHelper.reset(utils);
		} else if (action.equalsIgnoreCase(ACTION_RESET_DOWNLOADS)) {
			// For the downloads action, skins are reset first and auxiliary animations second.
			final SkinsManager skinsManager = SkinsManager.getInstance(context);
			skinsManager.reset(utils);
			final AuxAnimationManager auxAnimationManager = new AuxAnimationManager(context);
			auxAnimationManager.reset(utils);
		}
	}

	/**
	 * Must be paired with unRegister on the same Context; Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	public void register(final Context context) {
		context.registerReceiver(this, intentFilter);
	}

	public void unRegister(final Context context) {
		context.unregisterReceiver(this);
	}
}
