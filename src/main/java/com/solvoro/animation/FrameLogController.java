/*
 * Turns engine frame callbacks into a FrameLog. startRecording begins a fresh log and clock. pause
 * and resume move the clock so paused time is left out. While recording and not paused, each frame
 * is logged with its time and with whether the scene controller's last voice file changed.
 * Reaching MAX_DURATION stops recording and tells the listener. All state is guarded by the
 * controller's lock.
 */
package com.solvoro.animation;


import com.solvoro.talkingfox.SceneController;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationsButtonController;

/**
 * Records the scene while recording is on: every frame the engine draws with its time (ms since the
 * recording started, pauses left out) and, from the moment it appears, each voice file the scene
 * controller writes for its talking parts.
 */
public class FrameLogController implements AnimationEngine.OnFrameChangedListener
{
	/** Longest recording; the listener is told when it is reached. */
	static final long MAX_DURATION = 60000;

	public interface FrameLogListener
	{
		void onRecordingLimitReached();
	}

	private final SceneController sceneController;
	private final FrameLogListener listener;
	private FrameLog frameLog = new FrameLog();
	private boolean recording;
	private boolean paused;
	private long startTime;
	private long pauseStart;
	private String lastSoundPath;

	public FrameLogController(SceneController sceneController, AuxAnimationsButtonController auxButtonsController,
			FrameLogListener listener)
	{
		this.sceneController = sceneController;
		this.listener = listener;
	}

	/** The clock of AnimationEngine, so logged times match the engine's frame times. */
	static long now()
	{
		return System.nanoTime() / 1000000L;
	}

	public synchronized void startRecording()
	{
		frameLog = new FrameLog();
		// The voice file that exists before recording becomes the baseline, so only files written
		// afterwards open fragments.
		lastSoundPath = sceneController.getLastSampleFilePath();
		startTime = now();
		paused = false;
		recording = true;
	}

	public synchronized void stopRecording()
	{
		recording = false;
	}

	public synchronized void pause()
	{
		if (recording && !paused)
		{
			paused = true;
			pauseStart = now();
		}
	}

	public synchronized void resume()
	{
		if (paused)
		{
			paused = false;
			// Moves the start forward by the paused span: a start of 1000, a pause at 5000 and a
			// resume at 8000 give a start of 4000, so a frame at 9000 is logged at 5000.
			startTime += now() - pauseStart;
		}
	}

	public synchronized void clean()
	{
		frameLog = new FrameLog();
	}

	/**
	 * Returns the live log, which startRecording and clean replace, so a reference taken earlier
	 * keeps the old frames.
	 */
	public synchronized FrameLog getFrameLog()
	{
		return frameLog;
	}

	@Override
	public void onFrameChanged(String framePath)
	{
		boolean limitReached;
		synchronized (this)
		{
			if (!recording || paused)
			{
				return;
			}
			long time = now() - startTime;
			String soundPath = sceneController.getLastSampleFilePath();
			// A null path, or the same path as last time, only adds the frame to the current
			// fragment.
			boolean newSound = soundPath != null && !soundPath.equals(lastSoundPath);
			if (newSound)
			{
				lastSoundPath = soundPath;
			}
			frameLog.addFrame(framePath, time, soundPath, newSound);
			// The listener is called after the lock is released, so it can call back into this
			// controller. Later frames are ignored because recording is now false.
			limitReached = time >= MAX_DURATION;
			if (limitReached)
			{
				recording = false;
			}
		}
		if (limitReached && listener != null)
		{
			listener.onRecordingLimitReached();
		}
	}
}
