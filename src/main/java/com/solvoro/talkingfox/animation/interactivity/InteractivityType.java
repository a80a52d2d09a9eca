package com.solvoro.talkingfox.animation.interactivity;

/**
 * Touch zones of the fox; a zone's type attribute in the animation XML names one of these.
 */
public enum InteractivityType
{
	HEAD, BELLY
}
