/*
 * Runs a buffer through a new native SoundTouch set to the helper's sample rate, pitch, rate and
 * tempo. The native object is deleted in finally, even if processing throws. Each call has its own
 * native object, so concurrent calls share no native state.
 */
package com.solvoro.soundtouch;

import com.solvoro.soundtouch.jni.SoundTouch;

/**
 * One-shot voice effect on a mono 16-bit buffer: pitch factor, rate and tempo change in percent.
 */
public class SoundTouchHelper {
	private final int sampleRate;
	private final float pitch;
	private final float rateChange;
	private final float tempoChange;

	public SoundTouchHelper(int sampleRate, float pitch, float rateChange, float tempoChange) {
		this.sampleRate = sampleRate;
		this.pitch = pitch;
		this.rateChange = rateChange;
		this.tempoChange = tempoChange;
	}

	public short[] processSample(short[] samples) {
		SoundTouch soundTouch = new SoundTouch();
		try {
			soundTouch.setInSampleRate(sampleRate);
			soundTouch.setPitch(pitch);
			soundTouch.setRateChange(rateChange);
			soundTouch.setTempoChange(tempoChange);
			return soundTouch.processSample(samples);
		} finally {
			soundTouch.delete();
		}
	}
}
