/*
 * An immutable set of one voice's parameters as read from the voices XML. The constructor is
 * package-private, so voices are created within this package, as VoiceManager does.
 */
package com.solvoro.talkingfox.voices;

/**
 * Voice effect: pitch (factor), rate and tempo changes (percent) for SoundTouch, and extra gain.
 */
public class Voice
{
	private final String id;
	private final float pitch;
	private final float rateChange;
	private final float tempoChange;
	/**
	 * Defaults to 1 when the XML omits it, while pitch, rate and tempo default to 0.
	 */
	private final float levelMagnifier;

	Voice(String id, float pitch, float rateChange, float tempoChange, float levelMagnifier)
	{
		this.id = id;
		this.pitch = pitch;
		this.rateChange = rateChange;
		this.tempoChange = tempoChange;
		this.levelMagnifier = levelMagnifier;
	}

	public String getId()
	{
		return id;
	}

	public float getPitch()
	{
		return pitch;
	}

	public float getRateChange()
	{
		return rateChange;
	}

	public float getTempoChange()
	{
		return tempoChange;
	}

	public float getLevelMagnifier()
	{
		return levelMagnifier;
	}
}
