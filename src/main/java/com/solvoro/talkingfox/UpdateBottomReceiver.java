/*
 * A broadcast receiver that redraws the extra-animation toolbar. A broadcast that arrives while
 * the activity has no auxButtonsController changes nothing.
 */
package com.solvoro.talkingfox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the extra-animation toolbar when a purchase has unlocked animations
 * (TalkingFoxActivity.COM_POTYOMKIN_UPDATE_BOTTOM).
 */
class UpdateBottomReceiver extends BroadcastReceiver {

	private final TalkingFoxActivity activity;

	UpdateBottomReceiver(TalkingFoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.auxButtonsController != null) {
			activity.auxButtonsController.displayToolbar();
		}
	}
}
