/*
 * Only two states; there is no separate paused or stopping state.
 */
package com.solvoro.talkingfox;

/**
 * Recorder state of SceneController: IDLE ignores a late START_RECORDER.
 */
enum RecordState {
	IDLE,
	RECORDING
}
