package com.solvoro.talkingfox.animation;

/**
 * States of the AnimationEngine, reported to its AnimationEngine$StateChangeListener.
 */
public enum AnimationEngine$State
{
	IDLE, LISTENING, TALKING, INTERACTIVITY, REPLAYING
}
