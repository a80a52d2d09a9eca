/*
 * Runs SceneController's processing and playback as a Runnable.
 */
package com.solvoro.talkingfox;

import android.util.Log;

/**
 * Processes the recorded speech in the current voice and plays it, off the handler thread. In voice
 * demo mode only the first 3 seconds are used.
 */
class TalkingPlayerTask implements Runnable {
	private static final String logTag = TalkingPlayerTask.class.getSimpleName();
	private final SceneController controller;

	TalkingPlayerTask(SceneController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			// demoMode is read when the task runs, not when it is created.
			controller.processAndPlaySamples(controller.demoMode);
		} catch (RuntimeException e) {
			// e.g. the controller was destroyed meanwhile
			Log.e(logTag, "processing or playback failed", e);
			// Catches only runtime exceptions. It still posts PLAYBACK_FINISHED to the
			// controller's handler, so the handler hears of the end even when processing or
			// playback failed.
			controller.handler.obtainMessage(HandlerMessage.PLAYBACK_FINISHED.getValue()).sendToTarget();
		}
	}
}
