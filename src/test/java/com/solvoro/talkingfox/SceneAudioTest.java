/*
 * Builds a SceneController with an AnimationEngine, a sound player and statistics, outside any
 * activity. It feeds the controller scripted microphone input through SpeechSignal and measures
 * how much audio is played back by counting the bytes written to any AudioTrack. The first speech
 * is played in the default voice and the second after switching to the chatterbox voice, and the
 * two played lengths are compared.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.SurfaceView;

import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationSet;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;
import com.solvoro.talkingfox.statistics.StatisticsManager;
import com.solvoro.talkingfox.voices.Voice;
import com.solvoro.talkingfox.voices.VoiceManager;
import com.solvoro.vad.SpeechSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The voice effect on the repeated speech, driven by SceneController. */
@RunWith(RobolectricTestRunner.class)
public class SceneAudioTest {
	/**
	 * Atomic, so the count stays correct if track writes arrive on another thread than the test's.
	 */
	private final AtomicInteger playedBytes = new AtomicInteger();
	private final ShadowAudioTrack.OnAudioDataWrittenListener capture = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			// Counts the bytes of every track; the test halves the sum to get 16-bit samples.
			playedBytes.addAndGet(data.length);
		}
	};
	private AnimationEngine engine;
	private SceneController controller;
	private PreferencesHelper preferences;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// The listener is registered statically in ShadowAudioTrack, so tearDown has to remove it
		// or later tests would add to this count.
		ShadowAudioTrack.addAudioDataListener(capture);
		preferences = new PreferencesHelper(context);
		StatisticsManager statistics = new StatisticsManager(context, preferences);
		statistics.start();
		InternalSoundPlayer soundPlayer = InternalSoundPlayer.getInstance(context);
		engine = new AnimationEngine(new SurfaceView(context),
				AnimationSet.getAnimationSet(context, "none.xml", null, "fox"), soundPlayer, statistics);
		controller = new SceneController(engine, context, soundPlayer, statistics, preferences);
	}

	@After
	public void tearDown() {
		controller.onActivityDestroy();
		engine.onActivityDestroyed();
		ShadowAudioTrack.removeAudioDataListener(capture);
	}

	/** Waits until the fox is idle again after talking. */
	private void talked() throws InterruptedException {
		boolean talking = false;
		// The loop ends only after TALKING was seen and IDLE followed, so the IDLE before the
		// speech arrives does not end the wait; at most 1000 rounds.
		for (int i = 0; i < 1000 && !(talking && engine.getState() == AnimationEngine.State.IDLE); i++) {
			talking |= engine.getState() == AnimationEngine.State.TALKING;
			// lets the fake clock run, so the recorder's delayed restart comes
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	@Test
	public void speechIsRepeatedInTheCurrentVoice() throws Exception {
		SpeechSignal.microphone(0, SpeechSignal.noise(1.5, 60), SpeechSignal.speech(1.2));
		controller.start(null);
		talked();
		// Reads and zeroes the count, so the second measurement holds only the second speech.
		int first = playedBytes.getAndSet(0) / 2;
		// the default voice changes the pitch only: 1.2 s of speech, up to 0.3 s around it
		assertTrue("played " + first, first > 9000 && first < 12800);

		// a voice 40 % faster gives a shorter rendering of the same speech
		for (Voice voice : new VoiceManager(RuntimeEnvironment.getApplication(), preferences).getVoices()) {
			// Voices are matched by id; without a chatterbox voice the default voice stays and the
			// final assertion fails.
			if (voice.getId().equals("chatterbox")) {
				controller.setCurrentVoice(voice);
			}
		}
		// The second script reaches the controller that is already running; start is not called
		// again.
		SpeechSignal.microphone(0, SpeechSignal.noise(0.5, 60), SpeechSignal.speech(1.2));
		talked();
		int second = playedBytes.get() / 2;
		// The second count should be close to first / 1.4, within 12 % of first: for example,
		// 11000 samples give about 7857 ± 1320.
		assertEquals(first / 1.4, second, first * 0.12);
	}
}
