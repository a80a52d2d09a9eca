/*
 * Callbacks SamplePLayer makes around one playback, on the thread that plays it.
 */
package com.solvoro.vad;

public interface PlaybackListener {
	void onPlaybackStarted();

	void onPlaybackFinished();
}
