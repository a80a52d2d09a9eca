/*
 * Values are the ordinals, 0 to 8, so reordering the constants changes them. fromValue throws
 * ArrayIndexOutOfBoundsException outside that range.
 */
package com.solvoro.talkingfox;

/**
 * Messages handled by SceneController on its handler thread; the value is Message.what.
 */
enum HandlerMessage {
	START_RECORDER,
	STOP_RECORDER,
	START_PLAYER,
	PLAYBACK_FINISHED,
	START_ANIMATION,
	DESTROY,
	STOP_ANY_AUDIO_OPERATION,
	START_LISTENING,
	NOISE_MEASURING_FINISHED;

	int getValue() {
		return ordinal();
	}

	static HandlerMessage fromValue(int value) {
		return values()[value];
	}
}
