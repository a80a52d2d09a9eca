/*
 * Lets SceneController report scene start and audio input failure.
 */
package com.solvoro.talkingfox;

public interface SceneStatusListener {
	void onSceneStarted();

	void onAudioInputError();
}
