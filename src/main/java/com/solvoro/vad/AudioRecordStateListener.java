/*
 * Callbacks through which AudioRecordTask reports its progress; implementations must move UI work
 * to the main thread.
 */
package com.solvoro.vad;

/**
 * Recorder callbacks; called on the recorder thread.
 */
public interface AudioRecordStateListener {
	void onSpeechStarted();

	/**
	 * @param success false when the speech was too short to be repeated
	 */
	void onSpeechFinished(boolean success);

	void onNoiseMeasuringFinished();

	void onInitializationError();
}
