/*
 * Tracks screen on and off broadcasts for an activity and forwards them to a SceneController once
 * one is set; until then they only update the unlocked flag.
 */
package com.solvoro.talkingfox;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Pauses and resumes the scene when the screen is turned off and on.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
	private static final String logTag = ScreenStateReceiver.class.getSimpleName();
	/**
	 * Starts true and reflects only the last screen broadcast received.
	 */
	private boolean screenUnlocked = true;
	private final IntentFilter intentFilter;
	private SceneController sceneController;
	private boolean sceneStarted;
	private final Activity activity;

	public ScreenStateReceiver(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("acivity can't be null");
		}
		this.activity = activity;
		
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			screenUnlocked = false;

			if(sceneController != null) {
				sceneController.pause();
			}

		} else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			screenUnlocked = true;

			if(sceneController != null) {
				// Turning the screen on resumes the scene only if the activity has focus;
				// otherwise a started scene is paused again.
				if(activity.hasWindowFocus()) {
					sceneController.resume();
				} else {
					if(sceneStarted) {
						// screen is on, but without focus the scene stays stopped
						sceneController.pause();
					}
				}
			}

		}
	}
	
	public void register() {
		// Screen on and off broadcasts reach only receivers registered in code, so nothing is
		// received until this is called.
		activity.registerReceiver(this, intentFilter);
	}
	
	public void unRegister() {
		try {
			// Unregistering a receiver that is not registered throws; the exception is ignored so
			// that this can be called more than once.
			activity.unregisterReceiver(this);
		} catch (Exception e) {
			// receiver was not registered
		}
	}

	public void setSceneController(SceneController sceneController) {
		this.sceneController = sceneController;
	}
	
	public void setSceneStarted(boolean sceneStarted) {
		this.sceneStarted = sceneStarted;
	}

	public boolean isUnlocked() {
	    return screenUnlocked;
    }
}
