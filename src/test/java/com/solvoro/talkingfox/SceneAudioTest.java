package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.SurfaceView;

import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationEngine$State;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The recorder, voice effect and player driven by SceneController (job 3, job 15's voice). */
@RunWith(RobolectricTestRunner.class)
public class SceneAudioTest {
	private final AtomicInteger playedBytes = new AtomicInteger();
	private final ShadowAudioTrack.OnAudioDataWrittenListener capture = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			playedBytes.addAndGet(data.length);
		}
	};
	private final List<String> status = new CopyOnWriteArrayList<String>();
	private AnimationEngine engine;
	private SceneController controller;
	private PreferencesHelper preferences;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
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

	private final SceneStatusListener listener = new SceneStatusListener() {
		public void onSceneStarted() {
			status.add("started");
		}

		public void onAudioInputError() {
			status.add("error");
		}
	};

	/** Engine states until it is idle again after talking. */
	private List<AnimationEngine$State> statesUntilTalked() throws InterruptedException {
		List<AnimationEngine$State> states = new ArrayList<AnimationEngine$State>();
		for (int i = 0; i < 1000; i++) {
			AnimationEngine$State state = engine.getState();
			if (states.isEmpty() || states.get(states.size() - 1) != state) {
				states.add(state);
			}
			if (state == AnimationEngine$State.IDLE && states.contains(AnimationEngine$State.TALKING)) {
				break;
			}
			// lets the fake clock run, so the recorder's delayed restart comes
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		return states;
	}

	@Test
	public void speechIsRepeatedInTheCurrentVoice() throws Exception {
		SpeechSignal.microphone(0, SpeechSignal.noise(1.5, 60), SpeechSignal.speech(1.2));
		controller.start(listener);
		List<AnimationEngine$State> states = statesUntilTalked();
		assertEquals("[started]", status.toString());
		assertTrue(states.toString(), states.toString().endsWith("IDLE, LISTENING, TALKING, IDLE]"));
		int first = playedBytes.getAndSet(0) / 2;
		// the default voice changes the pitch only: 1.2 s of speech, up to 0.3 s around it
		assertTrue("played " + first, first > 9000 && first < 12800);

		// a voice 40 % faster gives a shorter rendering of the same speech
		for (Voice voice : new VoiceManager(RuntimeEnvironment.getApplication(), preferences).getVoices()) {
			if (voice.getId().equals("chatterbox")) {
				controller.setCurrentVoice(voice);
			}
		}
		SpeechSignal.microphone(0, SpeechSignal.noise(0.5, 60), SpeechSignal.speech(1.2));
		states = statesUntilTalked();
		assertTrue(states.toString(), states.contains(AnimationEngine$State.LISTENING));
		int second = playedBytes.get() / 2;
		assertEquals(first / 1.4, second, first * 0.12);
	}
}
