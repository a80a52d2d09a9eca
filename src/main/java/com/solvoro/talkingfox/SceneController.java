/*
 * Drives the record, transform and play cycle of the talking scene. Capture callbacks, animation
 * state changes and lifecycle calls are turned into messages, handled one at a time on a private
 * HandlerThread. Speech start makes the animation listen; speech end stops recording and then
 * either starts a player thread or ends playback. Playback end resets audio and animation, and
 * when the animation later turns IDLE, recording restarts after 300 ms. While paused, every
 * message except DESTROY is dropped.
 */
package com.solvoro.talkingfox;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.solvoro.sounds.WavFileWriter;
import com.solvoro.soundtouch.SoundTouchHelper;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;
import com.solvoro.talkingfox.statistics.StatisticsManager;
import com.solvoro.talkingfox.voices.Voice;
import com.solvoro.talkingfox.voices.VoiceManager;
import com.solvoro.vad.AudioRecordStateListener;
import com.solvoro.vad.AudioRecordTask;
import com.solvoro.vad.PlaybackListener;
import com.solvoro.vad.SamplePLayer;

import java.util.List;

/**
 * Implements four callback interfaces so that the animation engine, the recording task and the
 * sample player all report to one object, which mostly forwards their events to its handler
 * thread.
 */
public class SceneController implements Handler.Callback, AnimationEngine.StateChangeListener, AudioRecordStateListener,
		PlaybackListener {
	static final String logTag = SceneController.class.getSimpleName();
	/**
	 * Target peak for normalising recorded audio and the maximum level given to the sample player;
	 * it sits below Short.MAX_VALUE, which leaves headroom before the voice's level magnifier
	 * clips.
	 */
	public static final int MAX_PCM_LEVEL = 25000;

	boolean demoMode = false;

	private Context context;
	/**
	 * task to pump audio from audio input and store it to buffer
	 */
	AudioRecordTask audioRecordTask;
	// handler to dispatch work items on its own thread
	Handler handler;
	private boolean destroyed = false;
	/**
	 * Set to RECORDING before each START_RECORDER is posted and checked when that message is
	 * handled, so switching to IDLE in between cancels the pending start.
	 */
	private RecordState state = RecordState.IDLE;
	/**
	 * When true, each processed clip is also written to a WAV file; toggled by startRecording and
	 * stopRecording.
	 */
	boolean saveSamplesToFile;
	SamplePLayer samplePlayer;
	WavFileWriter wavFileWriter;

	private VoiceManager voiceManager;
	Voice currentVoice;
	private PreferencesHelper preferencesHelper;

	/**
	 * Path returned by the WAV writer for the latest clip, or null when that clip was not saved.
	 */
	String lastSampleFilePath;

	/**
	 * Holds the last transformed clip while it plays; cleared on playback end and on DESTROY.
	 */
	short[] processedSamples;

	private StatisticsManager statisticsManager;

	/**
	 * Checked at the top of handleMessage: messages that arrive while it is true are discarded,
	 * not deferred.
	 */
	private boolean paused = false;

	private AudioManager audioManager;
	/**
	 * Set by onNoiseMeasuringFinished; the listener hears that the scene has started only after
	 * this is true.
	 */
	private boolean noiseMeasuringDone;
	private SceneStatusListener statusListener;
	private AnimationEngine animationEngine;

	public SceneController(AnimationEngine engine, Context context,
	                       InternalSoundPlayer soundPlayer,
	                       StatisticsManager statisticsManager,
	                       PreferencesHelper preferencesHelper) {
		this.context = context;
		this.preferencesHelper = preferencesHelper;
		// All handleMessage work runs on this thread, so message handling is serialised; the
		// looper is quit on DESTROY.
		HandlerThread thread = new HandlerThread("SceneController handler thread");
		thread.start();
		handler = new Handler(thread.getLooper(), this);

		animationEngine = engine;
		animationEngine.setStateChangedListener(this);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		if (samplePlayer == null) {
			samplePlayer = new SamplePLayer(audioManager, animationEngine);
			samplePlayer.setMaxLevel(MAX_PCM_LEVEL);
		}
		// The animation reads sound levels from the player, which was given MAX_PCM_LEVEL as its
		// maximum.
		animationEngine.setSoundLevelProvider(samplePlayer);

		wavFileWriter = new WavFileWriter(context, AudioRecordTask.SAMPLE_RATE, soundPlayer);
		noiseMeasuringDone = false;

		this.statisticsManager = statisticsManager;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public void onSoundStateChanged(AnimationEngine.State state, boolean restart) {
		// Only IDLE matters: with restart set, an existing recorder is paused and playback
		// stopped; otherwise recording starts when no task exists yet or the task is paused.
		if(state == AnimationEngine.State.IDLE) {
			if(restart) {
				if(audioRecordTask != null) {
					setState(RecordState.IDLE);
					stopAnyAudio();
				}
			} else {
				if(audioRecordTask == null) {
					setState(RecordState.RECORDING);
					handler.obtainMessage(HandlerMessage.START_RECORDER.getValue())
							.sendToTarget();
				} else if(audioRecordTask.isPaused()) {
					setState(RecordState.RECORDING);
					handler.obtainMessage(HandlerMessage.START_RECORDER.getValue())
							.sendToTarget();
				}
			}
		}
	}

	private void setState(RecordState state) {
		this.state = state;
	}

	@Override
	public void onStateChanged(AnimationEngine.State state) {
		// Recording resumes 300 ms after the animation goes idle, but only when a task already
		// exists; the first task is created through start or onSoundStateChanged.
		if (state == AnimationEngine.State.IDLE) {
			// restart recording after a short delay
			if(audioRecordTask != null) {
				setState(RecordState.RECORDING);
				Message msg = handler.obtainMessage(HandlerMessage.START_RECORDER.getValue());
				handler.sendMessageDelayed(msg, 300);
			}
		} else if(state == AnimationEngine.State.INTERACTIVITY) {
			// Setting IDLE first makes any START_RECORDER still in the queue do nothing when it is
			// handled.
			setState(RecordState.IDLE);
			if(audioRecordTask != null) {
				stopAnyAudio();
			}
		} else if(state == AnimationEngine.State.REPLAYING) {
			setState(RecordState.IDLE);
			if(audioRecordTask != null) {
				stopAnyAudio();
			}
		} else if(state == AnimationEngine.State.TALKING) {
			// do nothing
		} else if(state == AnimationEngine.State.LISTENING) {
			// do nothing
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean processed = true;
		HandlerMessage message = HandlerMessage.fromValue(msg.what);
		// VoiceManager is built lazily on the handler thread at the first message, so
		// getVoiceManager returns null until then, and currentVoice stays null unless
		// setCurrentVoice set it.
		if(voiceManager == null) {
			voiceManager = new VoiceManager(context, preferencesHelper);
			currentVoice = voiceManager.getCurrentVoice();
		}

		// DESTROY is let through so that teardown still happens while paused.
		if(paused && message != HandlerMessage.DESTROY) {
			return processed;
		}

		switch (message) {
		case START_ANIMATION:
			animationEngine.start();
			break;
		case PLAYBACK_FINISHED:
			stopAnyAudio();
			animationEngine.stopTalking();
			animationEngine.stopListening();
			break;
		case START_RECORDER:
			if(state == RecordState.IDLE) {
				// recording already stopped
				break;
			}
			// arg1 is 1 only when start posted the message, which asks a new task to measure noise
			// first; other posts leave it 0.
			boolean measureNoise = msg.arg1 == 1;
			if(audioRecordTask == null) {
				audioRecordTask = new AudioRecordTask(this);
				audioRecordTask.execute(measureNoise);
			} else if (audioRecordTask.isPaused() && !audioRecordTask.isStopped()) {
				audioRecordTask.resume();
			} else if(audioRecordTask.isPaused() || audioRecordTask.isStopped()) {
				audioRecordTask.execute(measureNoise);
			}
			break;
		case STOP_RECORDER:
			stopAnyAudio();
			break;
		case START_PLAYER:
			statisticsManager.logTalking();
			// The player task gets its own thread, so the handler thread stays free for other
			// messages while the task runs.
			new Thread(new TalkingPlayerTask(this)).start();
			break;
		case DESTROY:
			destroyed = true;
			if (audioRecordTask != null) {
				audioRecordTask.stopAndReleaseEverything();
				audioRecordTask = null;
			}
			if (samplePlayer != null) {
				samplePlayer.deInit();
			}
			statusListener = null;
			processedSamples = null;
			// After the looper quits, messages still queued or posted later are not handled, so
			// DESTROY is the last message this controller processes.
			handler.getLooper().quit();
			wavFileWriter.destroy();
			audioManager = null;
			animationEngine = null;
			break;
		case STOP_ANY_AUDIO_OPERATION:
			stopAnyAudio();
			break;
		case START_LISTENING:
			statisticsManager.logListening();
			animationEngine.startListening();
			break;
		case NOISE_MEASURING_FINISHED:
			// The listener is notified only if start supplied one and measuring has finished.
			if(noiseMeasuringDone && statusListener != null) {
				statusListener.onSceneStarted();
			}
			break;
		default:
			processed = false;
		}

		return processed;
	}

	/**
	 * Joins the recorded chunks, normalizes their level, applies the current voice effect and plays
	 * the result. When limitDuration is set, only the first 3 seconds are used.
	 */
	void processAndPlaySamples(boolean limitDuration) {
		// Reset first, so a clip that is not saved leaves no stale path from an earlier one.
		lastSampleFilePath = null;
		List<short[]> audioDataQueue = audioRecordTask.getAudioDataQueue();
		// With nothing recorded, PLAYBACK_FINISHED is posted so audio and animation reset as they
		// would after a normal playback.
		if (audioDataQueue.size() == 0) {
			handler.obtainMessage(HandlerMessage.PLAYBACK_FINISHED.getValue()).sendToTarget();
			return;
		}

		int size = audioDataQueue.size();
		// The buffer is the first chunk's length times the chunk count, so every chunk is expected
		// to be that long: three chunks of 1024 give 3072 samples.
		short[] samples = new short[audioDataQueue.get(0).length * size];
		int offset = 0;
		for (short[] chunk : audioDataQueue) {
			System.arraycopy(chunk, 0, samples, offset, chunk.length);
			offset = chunk.length + offset;
		}

		Voice voice = currentVoice;
		short max = AudioRecordTask.getMax(samples);
		// A silent recording would make max zero; using 1 keeps the integer division below from
		// throwing.
		if (max == 0) {
			max = 1;
		}
		// MAX_PCM_LEVEL / max is integer division, so the gain is a whole number: a peak of 10000
		// gives 2, a peak of 9000 also gives 2, and a peak of 25000 or more leaves the gain at
		// 1.0.
		double gain = max < MAX_PCM_LEVEL ? MAX_PCM_LEVEL / max : 1.0;
		for (int i = 0; i < samples.length; i++) {
			int value = (int) Math.round(samples[i] * gain * voice.getLevelMagnifier());
			// Multiplying by the voice's level magnifier can leave the 16-bit range, so values are
			// clipped: 20000 with a total factor of 2 gives 40000, which is stored as 32767.
			if (value <= Short.MAX_VALUE && value >= Short.MIN_VALUE) {
				samples[i] = (short) value;
			} else if (value > Short.MAX_VALUE) {
				samples[i] = Short.MAX_VALUE;
			} else if (value < Short.MIN_VALUE) {
				samples[i] = Short.MIN_VALUE;
			}
		}

		short[] samplesToProcess;
		if (limitDuration) {
			// length / SAMPLE_RATE truncates to whole seconds, so a clip shorter than three full
			// seconds is used as it is; longer clips keep only their first 24000 samples.
			if (samples.length / AudioRecordTask.SAMPLE_RATE < 3) {
				samplesToProcess = samples;
			} else {
				samplesToProcess = new short[24000];
				System.arraycopy(samples, 0, samplesToProcess, 0, 24000);
			}
		} else {
			samplesToProcess = samples;
		}

		if (voice == null) {
			handler.obtainMessage(HandlerMessage.PLAYBACK_FINISHED.getValue()).sendToTarget();
		} else {
			// The current voice's pitch, rate and tempo are applied at the recording's sample
			// rate, with a new helper built for each clip.
			processedSamples = new SoundTouchHelper(AudioRecordTask.SAMPLE_RATE, voice.getPitch(), voice.getRateChange(),
					voice.getTempoChange()).processSample(samplesToProcess);
			if (saveSamplesToFile) {
				// The file is written asynchronously, and the returned path is kept for
				// getLastSampleFilePath.
				lastSampleFilePath = wavFileWriter.writeToFileAsync(processedSamples);
			}
			samplePlayer.playRecordedSamples(processedSamples, this, processedSamples);
		}
	}

	/**
	 * The recording task is paused rather than stopped, so a later START_RECORDER can resume it.
	 */
	public void stopAnyAudio() {
		if(audioRecordTask != null) {
			audioRecordTask.pause();
		}
		if(samplePlayer != null) {
			samplePlayer.stop();
		}
	}

	@Override
	public void onSpeechStarted() {
		// These callbacks only post messages, which keeps the state changes on the handler thread.
		handler.obtainMessage(HandlerMessage.START_LISTENING.getValue()).sendToTarget();
	}

	@Override
	public void onSpeechFinished(boolean success) {
		// STOP_RECORDER is queued before START_PLAYER or PLAYBACK_FINISHED, so capture is paused
		// before the clip plays or the scene resets.
		handler.obtainMessage(HandlerMessage.STOP_RECORDER.getValue()).sendToTarget();
		if(success) {
			handler.obtainMessage(HandlerMessage.START_PLAYER.getValue()).sendToTarget();
		} else {
			handler.obtainMessage(HandlerMessage.PLAYBACK_FINISHED.getValue()).sendToTarget();
		}
	}

	@Override
	public void onNoiseMeasuringFinished() {
		noiseMeasuringDone = true;
		// START_ANIMATION is queued before NOISE_MEASURING_FINISHED, so the animation starts
		// before the listener hears that the scene has started.
		handler.obtainMessage(HandlerMessage.START_ANIMATION.getValue()).sendToTarget();
		handler.obtainMessage(HandlerMessage.NOISE_MEASURING_FINISHED.getValue()).sendToTarget();
	}

	@Override
	public void onInitializationError() {
		// Acts directly instead of posting a message: the audio input is released and the task
		// dropped, so the next START_RECORDER creates a fresh task.
		if(audioRecordTask != null) {
			audioRecordTask.stopAndReleaseAudioRecord();
			audioRecordTask = null;
		}
		if(statusListener != null) {
			statusListener.onAudioInputError();
		}
	}

	public void startRecording() {
		// Switches WAV saving only for later clips; capture itself is driven by speech detection.
		saveSamplesToFile = true;
	}

	public void stopRecording() {
		saveSamplesToFile = false;
	}

	public void onActivityDestroy() {
		// Teardown is posted, so it runs after the messages that are already queued.
		handler.obtainMessage(HandlerMessage.DESTROY.getValue()).sendToTarget();
	}

	@Override
	public void onPlaybackStarted() {
	}

	@Override
	public void onPlaybackFinished() {
		handler.obtainMessage(HandlerMessage.PLAYBACK_FINISHED.getValue()).sendToTarget();
		processedSamples = null;
	}

	public String getLastSampleFilePath() {
		return lastSampleFilePath;
	}

	public WavFileWriter getWavFileWriter() {
		return wavFileWriter;
	}

	public void start(SceneStatusListener statusListener) {
		this.statusListener = statusListener;
		// Passing true makes the first recorder measure noise, and finishing that starts the
		// animation and reports the scene as started.
		startRecorder(true);
	}

	private void startRecorder(boolean startAnimation) {
		setState(RecordState.RECORDING);
		Message message = handler.obtainMessage(HandlerMessage.START_RECORDER.getValue());
		message.arg1 = startAnimation ? 1 : 0;
		message.sendToTarget();
		paused = false;
	}

	public void pause() {
		if(paused) {
			// already paused
			return;
		}
		// The flag is set before audio stops, so messages handled from now on are dropped.
		paused = true;
		stopAnyAudio();
		if(animationEngine != null) {
			animationEngine.pause(false);
		}
	}

	public void resume() {
		if(!paused) {
			// not paused
			return;
		}
		// No START_RECORDER is posted here; recording restarts through the animation state
		// callbacks.
		if(animationEngine != null) {
			animationEngine.resume();
		}
		paused = false;
	}

	public void onActivityStop() {
		if(!paused) {
			pause();
		}

		if(audioRecordTask != null) {
			// Beyond pausing, the audio input itself is released while the activity is stopped.
			audioRecordTask.stopAndReleaseAudioRecord();
		}
	}

	public void onStartActivity() {
		// onActivityStop leaves the controller paused, so coming back takes the resume branch;
		// startRecorder runs only when no pause is in effect.
		if(paused) {
			resume();
		} else {
			startRecorder(false);
		}
	}

	public VoiceManager getVoiceManager() {
		return voiceManager;
	}

	public void setCurrentVoice(Voice currentVoice) {
		if (currentVoice == null) {
			throw new IllegalArgumentException("voice can't be null");
		}
		this.currentVoice = currentVoice;
	}

	public void setDemoModeEnabled(boolean demoMode) {
		this.demoMode = demoMode;
		if(this.demoMode) {
			animationEngine.enableVoiceDemo();
		} else {
			animationEngine.disableVoiceDemo();
		}
	}

	public Voice getCurrentVoice() {
		return currentVoice;
	}

}
