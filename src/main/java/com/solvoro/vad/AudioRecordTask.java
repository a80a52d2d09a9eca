/*
 * Records microphone audio and cuts out single utterances. execute starts a thread whose run opens
 * an AudioRecord, optionally calibrates against background noise, and then loops in detectSpeech.
 * There each frame is denoised by Speex and judged voiced by Speex's answer combined with a
 * loudness threshold. A detected utterance, with its pre-roll, replaces the shared queue, and the
 * task then pauses itself until resume. pause, resume and stop reach the thread through volatile
 * flags and wait/notify on this object, and one Speex instance outlives the threads until
 * stopAndReleaseEverything.
 */
package com.solvoro.vad;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.solvoro.speex.Speex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Pumps 8000 Hz mono audio from the microphone on its own thread in frames of FRAME_SIZE samples.
 * The first run measures the background noise (Speex's noise estimate update), then Speex's
 * preprocessor answers per frame whether it holds speech; from the start of speech to its end the
 * frames are kept in the audio data queue.
 */
public class AudioRecordTask implements Runnable {
	private static final String logTag = AudioRecordTask.class.getSimpleName();
	public static final int SAMPLE_RATE = 8000;
	/** 20 ms; every chunk of the queue has this length */
	public static final int FRAME_SIZE = 160;
	/**
	 * Frame length in ms, 1000 * 160 / 8000 = 20, used to pace the reads.
	 */
	private static final int FRAME_MS = 1000 * FRAME_SIZE / SAMPLE_RATE;
	/** 1 s of noise measuring */
	private static final int NOISE_FRAMES = 50;
	/** 60 ms of voice start speech */
	private static final int START_FRAMES = 3;
	/** 600 ms of silence end it */
	private static final int END_FRAMES = 30;
	/** 200 ms before the start are kept, so the first syllable is whole */
	private static final int PRE_ROLL_FRAMES = 10;
	/** speech shorter than 200 ms is not repeated */
	private static final int MIN_SPEECH_FRAMES = 10;
	/** a voiced frame is this much louder than the noise (RMS) */
	private static final double NOISE_FACTOR = 3;
	/** and at least this loud */
	private static final double MIN_LEVEL = 200;
	/** at most 10 s are kept */
	private static final int MAX_FRAMES = 500;

	private final AudioRecordStateListener listener;
	/**
	 * Volatile because the recorder thread swaps in a whole new list while other threads read it;
	 * the old list is never changed.
	 */
	private volatile List<short[]> audioDataQueue = new ArrayList<short[]>();
	private AudioRecord audioRecord;
	private Speex speex;
	private Thread thread;
	/**
	 * paused and stopped start as true, so a task reads as idle before execute.
	 */
	private volatile boolean paused = true;
	private volatile boolean stopped = true;
	/**
	 * measureNoise is set by execute before the thread starts. noiseMeasured and noiseLevel
	 * persist across executions, so later runs can skip calibration.
	 */
	private boolean measureNoise;
	private boolean noiseMeasured;
	private double noiseLevel;

	public AudioRecordTask(AudioRecordStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts recording on a new thread. With measureNoise, or while the noise was never measured
	 * (a pause waits, a stop cuts it short), the noise is measured first and then reported with
	 * onNoiseMeasuringFinished.
	 */
	public void execute(boolean measureNoise) {
		// Any previous thread is stopped and joined first, so two threads never share the
		// AudioRecord or Speex.
		stopAndReleaseAudioRecord();
		this.measureNoise = measureNoise;
		// The flags are cleared only after the join; clearing them earlier could keep the old
		// thread from seeing its stop.
		paused = false;
		stopped = false;
		thread = new Thread(this, logTag);
		thread.start();
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Stops the microphone but keeps the thread; resume() listens anew. */
	public synchronized void pause() {
		// The thread sees the flag before its next read, then stops the microphone and waits.
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		// Wakes the thread blocked in waitWhilePaused.
		notifyAll();
	}

	/** Ends the thread and frees the AudioRecord; execute() can start again. */
	public void stopAndReleaseAudioRecord() {
		synchronized (this) {
			stopped = true;
			paused = true;
			// Wakes a thread waiting while paused, so it sees stopped and leaves.
			notifyAll();
		}
		Thread t = thread;
		// Skipping the join on the recorder thread itself, for example when called from a listener
		// callback, avoids waiting on itself forever.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		thread = null;
	}

	public void stopAndReleaseEverything() {
		stopAndReleaseAudioRecord();
		// Speex is destroyed only after the thread has been joined, so it is not freed while in
		// use.
		if (speex != null) {
			speex.destroy();
			speex = null;
		}
	}

	/** The frames of the last speech, each FRAME_SIZE long. */
	public List<short[]> getAudioDataQueue() {
		return audioDataQueue;
	}

	/** Peak absolute amplitude, 0 for silence. */
	public static short getMax(short[] samples) {
		int max = 0;
		for (short sample : samples) {
			max = Math.max(max, Math.abs(sample));
		}
		// Math.abs(-32768) is 32768, which does not fit a short, so the clamp maps it to 32767.
		return (short) Math.min(max, Short.MAX_VALUE);
	}

	private static double meanSquare(short[] frame) {
		double sum = 0;
		for (short sample : frame) {
			// sample * sample is an int, at most 32768 * 32768 = 1073741824, which fits.
			sum += sample * sample;
		}
		return sum / frame.length;
	}

	@Override
	public void run() {
		// startAudioRecord has already reported the failure and set stopped.
		if (!startAudioRecord()) {
			return;
		}
		try {
			short[] frame = new short[FRAME_SIZE];
			// Calibration runs when asked for or when no level exists yet. Speex is created once
			// and reused by later runs.
			if (measureNoise || !noiseMeasured) {
				if (speex == null) {
					speex = new Speex();
					speex.init(FRAME_SIZE, SAMPLE_RATE);
				}
				double energy = 0;
				// stopped is checked on each frame so a stop ends calibration early, while a pause
				// blocks inside waitWhilePaused until resume.
				for (int i = 0; i < NOISE_FRAMES && !stopped; i++) {
					// && binds tighter than ||, so this returns when a pause ended in a stop or a
					// failed restart, or when the read failed.
					if (paused && !waitWhilePaused() || !readFrame(frame)) {
						return;
					}
					speex.update(frame);
					// the preprocessor adapts too, else it takes it for speech at first
					speex.preprocess(frame.clone(), FRAME_SIZE);
					// Sums the raw frame's mean square for the RMS noise level; the preprocessed
					// copy is not used.
					energy += meanSquare(frame);
				}
				// A stopped calibration leaves noiseMeasured false, so the next run measures
				// again.
				if (stopped) {
					return;
				}
				// RMS over all frames: for example, mean squares averaging 10000 give a noise
				// level of 100.
				noiseLevel = Math.sqrt(energy / NOISE_FRAMES);
				noiseMeasured = true;
				Log.d(logTag, "noise measured: " + noiseLevel);
				listener.onNoiseMeasuringFinished();
			}
			detectSpeech(frame);
		} finally {
			// Releasing in finally covers every exit, including an exception thrown by a listener.
			audioRecord.release();
			audioRecord = null;
		}
	}

	private void detectSpeech(short[] frame) {
		// preRoll holds the latest frames while no speech is running; speech is non-null exactly
		// while an utterance is being collected.
		ArrayDeque<short[]> preRoll = new ArrayDeque<short[]>();
		List<short[]> speech = null;
		int voiced = 0;
		int silent = 0;
		int speechFrames = 0;
		while (!stopped) {
			// Audio from before a pause does not lead into what follows, so collection starts
			// over.
			if (paused) {
				if (!waitWhilePaused()) {
					return;
				}
				preRoll.clear();
				speech = null;
				voiced = 0;
			}
			if (!readFrame(frame)) {
				return;
			}
			// Speex works in place, so the raw frame is kept for the loudness test and the
			// enhanced copy is the one stored.
			short[] enhanced = frame.clone();
			// Speex's answer alone takes steady noise for speech; the frame must also be louder
			boolean voice = speex.preprocess(enhanced, FRAME_SIZE)
					&& Math.sqrt(meanSquare(frame)) > Math.max(NOISE_FACTOR * noiseLevel, MIN_LEVEL);
			// While waiting for speech, a sliding pre-roll of 10 frames is kept and consecutive
			// voiced frames are counted.
			if (speech == null) {
				preRoll.addLast(enhanced);
				if (preRoll.size() > PRE_ROLL_FRAMES) {
					preRoll.removeFirst();
				}
				// Any unvoiced frame resets the count, so 3 voiced frames in a row (60 ms) are
				// needed.
				voiced = voice ? voiced + 1 : 0;
				if (voiced >= START_FRAMES) {
					// The pre-roll already holds the 3 voiced frames, so the utterance starts with
					// up to 7 earlier frames.
					speech = new ArrayList<short[]>(preRoll);
					// Those 3 frames count toward the 10 voiced frames an utterance needs.
					speechFrames = voiced;
					silent = 0;
					Log.d(logTag, "speech started");
					listener.onSpeechStarted();
				}
				continue;
			}
			// From here every frame is stored, voiced or not, and silent counts the current run of
			// unvoiced frames.
			speech.add(enhanced);
			if (voice) {
				speechFrames++;
				silent = 0;
			} else {
				silent++;
			}
			// Ends after 30 unvoiced frames in a row, or once 500 frames have been collected.
			if (silent >= END_FRAMES || speech.size() >= MAX_FRAMES) {
				// the trailing silence is dropped but for 100 ms
				int keep = speech.size() - Math.max(0, silent - 5);
				// For example, 100 stored frames ending in 30 silent ones keep 100 - 25 = 75
				// frames; at the 500-frame cap silent may be below 5, and then nothing is cut.
				audioDataQueue = new ArrayList<short[]>(speech.subList(0, keep));
				speech = null;
				// The microphone is stopped on the next loop turn and stays off until resume().
				paused = true;
				Log.d(logTag, "speech finished: " + speechFrames + " voiced frames");
				// The queue is published before this callback, so the listener can read the new
				// utterance from it.
				listener.onSpeechFinished(speechFrames >= MIN_SPEECH_FRAMES);
			}
		}
	}

	/** Stops the microphone until resume(); false when stopped meanwhile or it can't start again. */
	private boolean waitWhilePaused() {
		// The microphone is stopped while waiting; startRecording restarts it and resets the read
		// pacing.
		audioRecord.stop();
		synchronized (this) {
			while (paused && !stopped) {
				try {
					wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait as if stopped, and run then releases the
					// AudioRecord.
					return false;
				}
			}
		}
		// stopped is checked again because a stop also wakes the wait.
		return !stopped && startRecording();
	}

	private boolean startAudioRecord() {
		try {
			// The buffer holds at least 10 frames of 16-bit samples, 160 * 2 * 10 = 3200 bytes,
			// even if the platform minimum is smaller.
			int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), FRAME_SIZE * 2 * 10);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			// A constructed AudioRecord can still be uninitialized, which shows only in getState.
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED && startRecording()) {
				return true;
			}
		} catch (RuntimeException e) {
			// The constructor can throw IllegalArgumentException for unsupported parameters, which
			// lands here.
			Log.e(logTag, "AudioRecord failed", e);
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		// Marks the task as stopped, so isStopped reports the failure to callers.
		stopped = true;
		listener.onInitializationError();
		return false;
	}

	/**
	 * Pacing state: the time recording last started, in ms, and the number of frames read since.
	 */
	private long readStart;
	private long framesRead;

	private boolean startRecording() {
		audioRecord.startRecording();
		// Pacing restarts with each start, so time spent paused is not counted as frames owed.
		readStart = System.nanoTime() / 1000000;
		framesRead = 0;
		return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}

	/** Reads one whole frame; on a failing microphone reports the error and returns false. */
	private boolean readFrame(short[] frame) {
		int offset = 0;
		while (offset < frame.length) {
			// read may return fewer samples than asked for, so it loops until the frame is full; a
			// return of 0 simply repeats the read.
			int read = audioRecord.read(frame, offset, frame.length - offset);
			// Negative values are AudioRecord error codes.
			if (read < 0) {
				Log.e(logTag, "AudioRecord read error " + read);
				stopped = true;
				listener.onInitializationError();
				return false;
			}
			offset += read;
		}
		// a microphone delivers in real time; a source that answers at once is held to that pace
		long due = readStart + ++framesRead * FRAME_MS;
		// For example, the 50th frame is due 50 * 20 = 1000 ms after the start. Arriving at 850 ms
		// it is 150 ms ahead, so the thread sleeps 150 ms. Up to 100 ms ahead is tolerated.
		long ahead = due - System.nanoTime() / 1000000;
		if (ahead > 100) {
			try {
				Thread.sleep(ahead);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag makes the next wait in waitWhilePaused throw at
				// once and return false.
				Thread.currentThread().interrupt();
			}
		}
		return true;
	}
}
