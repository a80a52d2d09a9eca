package com.solvoro.talkingfox.animation;

/**
 * Engine -> SceneController callbacks.
 */
public interface AnimationEngine$StateChangeListener
{
	/**
	 * Called after the engine went into state.
	 */
	void onStateChanged(AnimationEngine$State state);

	/**
	 * restart=false asks to start or resume the recorder (the engine resumed while idle),
	 * restart=true asks to stop it.
	 */
	void onSoundStateChanged(AnimationEngine$State state, boolean restart);
}
