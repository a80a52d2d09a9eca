package com.solvoro.talkingfox.animation.interactivity;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationSet;

/**
 * Touches on the scene: a touch is scaled from the display width to the animation's (the engine
 * draws the animation across the full width from the top), matched against the touch zones and
 * the engine plays the zone's reaction.
 */
public class InteractivityListener implements View.OnTouchListener
{
	static final String logTag = InteractivityListener.class.getSimpleName();

	private AnimationEngine engine;
	private InteractivityEventListener eventListener;
	private final float scale;

	public InteractivityListener(Context context, SurfaceView surfaceView, AnimationEngine engine, int animationWidth,
			int animationHeight, int displayWidth, InteractivityEventListener eventListener)
	{
		this.engine = engine;
		this.eventListener = eventListener;
		this.scale = displayWidth > 0 ? (float) animationWidth / displayWidth : 1f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (engine == null || event.getActionMasked() != MotionEvent.ACTION_DOWN)
			return false;
		AnimationSet.Zone zone = engine.getAnimationSet().findZone(event.getX() * scale, event.getY() * scale);
		if (zone == null || !engine.playSequence(zone.sequence))
			return false;
		Log.d(logTag, "touched " + zone.type);
		if (eventListener != null)
		{
			eventListener.onInteractivityEvent(InteractivityType.valueOf(zone.type));
		}
		return true;
	}

	public void onActivityDestroy()
	{
		engine = null;
		eventListener = null;
	}
}
