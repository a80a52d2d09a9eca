package com.solvoro.talkingfox.animation.interactivity;

public interface InteractivityEventListener
{
	/**
	 * Called when a touch on a zone started that zone's reaction.
	 */
	void onInteractivityEvent(InteractivityType type);
}
