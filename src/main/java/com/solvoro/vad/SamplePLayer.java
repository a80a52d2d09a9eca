/*
 * Plays one buffer synchronously on the caller's thread. It writes 20 ms chunks to a streaming
 * AudioTrack and sleeps so it stays at most 200 ms ahead of the estimated playback position. That
 * position comes from the wall-clock time since play started. getSoundLevel, called from the
 * animation side, uses it to take the peak of the next 50 ms of levelSamples and map it into a
 * range. stop and deInit may come from other threads and act through the volatile stopped flag.
 */
package com.solvoro.vad;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.solvoro.talkingfox.SoundLevelProvider;
import com.solvoro.talkingfox.animation.AnimationEngine;

/**
 * Plays processed 8000 Hz mono samples through an AudioTrack, switches the engine to talking
 * meanwhile and tells it how loud the part being played is.
 */
public class SamplePLayer implements SoundLevelProvider {
	private static final String logTag = SamplePLayer.class.getSimpleName();
	private static final int SAMPLE_RATE = 8000;
	/** 20 ms are written at a time */
	private static final int CHUNK = 160;
	/** at most 200 ms are written ahead of what is played */
	private static final int AHEAD = 1600;
	/** the loudness is the peak of the next 50 ms */
	private static final int LEVEL_WINDOW = 400;

	private final AudioManager audioManager;
	private AnimationEngine animationEngine;
	private AudioTrack audioTrack;
	/**
	 * The peak that maps to the top of getSoundLevel's range; louder peaks are clamped to it. It
	 * is a divisor, so it must be above 0.
	 */
	private int maxLevel = Short.MAX_VALUE;
	private volatile boolean stopped;
	/**
	 * Non-null only during a playback, and read by getSoundLevel from another thread.
	 */
	private volatile short[] levelSamples;
	/**
	 * nanoTime at the start of play, the time base for playedPosition.
	 */
	private volatile long playStart;

	public SamplePLayer(AudioManager audioManager, AnimationEngine animationEngine) {
		this.audioManager = audioManager;
		this.animationEngine = animationEngine;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/**
	 * Plays samples on the calling thread until they end or stop() is called; levelSamples are
	 * the samples getSoundLevel measures.
	 */
	public void playRecordedSamples(short[] samples, PlaybackListener listener, short[] levelSamples) {
		// Cleared so that a stop of an earlier playback does not end this one at once.
		stopped = false;
		try {
			// One AudioTrack is created on first use and reused for every playback until deInit.
			AudioTrack track = getAudioTrack();
			track.play();
			// Set right after play, so the position estimate starts at zero together with the
			// sound.
			this.levelSamples = levelSamples;
			playStart = System.nanoTime();
			// A local copy, because deInit may clear the field from another thread.
			AnimationEngine engine = animationEngine;
			if (engine != null) {
				engine.startTalking();
			}
			listener.onPlaybackStarted();
			byte[] bytes = new byte[CHUNK * 2];
			for (int offset = 0; offset < samples.length && !stopped; offset += CHUNK) {
				// The last chunk may be short: for example, 500 samples give chunks of 160, 160,
				// 160 and 20.
				int count = Math.min(CHUNK, samples.length - offset);
				for (int i = 0; i < count; i++) {
					// PCM 16 bit in a byte array is little-endian
					bytes[2 * i] = (byte) samples[offset + i];
					// For example, sample -2 (0xFFFE) is written as the bytes 0xFE then 0xFF; the
					// shift is arithmetic and the cast keeps the low 8 bits.
					bytes[2 * i + 1] = (byte) (samples[offset + i] >> 8);
				}
				track.write(bytes, 0, count * 2);
				// Waits until playback is within AHEAD samples of what was written: after 3200
				// samples it sleeps until position 1600, that is 200 ms.
				waitUntilPlayed(offset + count - AHEAD);
			}
			// Blocks until the whole buffer has had time to play, so onPlaybackFinished follows
			// the sound.
			waitUntilPlayed(samples.length);
			if (stopped) {
				// On a stop the queued audio is dropped; AudioTrack.stop would play it out.
				track.pause();
				track.flush();
			} else {
				track.stop();
			}
		} catch (RuntimeException e) {
			// A failing AudioTrack is only logged, and the finally block still reports the end, so
			// the listener gets onPlaybackFinished on every path.
			Log.e(logTag, "playback failed", e);
		} finally {
			this.levelSamples = null;
			listener.onPlaybackFinished();
		}
	}

	private AudioTrack getAudioTrack() {
		if (audioTrack == null) {
			// The buffer holds at least AHEAD samples, 1600 * 2 = 3200 bytes, so the 200 ms
			// written ahead fit in it.
			int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT), AHEAD * 2);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		}
		return audioTrack;
	}

	/** Sample position being played, by the time since playback started. */
	private int playedPosition() {
		// Whole ms first, then samples: 125 ms after the start gives 125 * 8000 / 1000 = 1000.
		return (int) ((System.nanoTime() - playStart) / 1000000L * SAMPLE_RATE / 1000);
	}

	private void waitUntilPlayed(int position) {
		// Polls every 10 ms; a stop ends the wait early and an interrupt returns at once.
		while (!stopped && playedPosition() < position) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public int getSoundLevel(int from, int to) {
		short[] samples = levelSamples;
		if (samples == null) {
			// With nothing playing, the level is the low end of the range.
			return from;
		}
		int start = playedPosition();
		int peak = 0;
		// Takes up to 400 samples from the current position on; past the end of the samples the
		// peak stays 0.
		for (int i = start; i < samples.length && i < start + LEVEL_WINDOW; i++) {
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		// Scales linearly in long arithmetic: from 0, to 10, peak 16384 and maxLevel 32767 give 0
		// + 10 * 16384 / 32767 = 5.
		return from + (int) ((long) (to - from) * Math.min(peak, maxLevel) / maxLevel);
	}

	public void stop() {
		stopped = true;
	}

	public void deInit() {
		stop();
		if (audioTrack != null) {
			audioTrack.release();
			audioTrack = null;
		}
		// Drops the engine, so later playbacks no longer switch it to talking.
		animationEngine = null;
	}
}
