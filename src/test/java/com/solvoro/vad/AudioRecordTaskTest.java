package com.solvoro.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordTaskTest {
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private final AudioRecordTask task = new AudioRecordTask(new AudioRecordStateListener() {
		public void onSpeechStarted() {
			events.add("start");
		}

		public void onSpeechFinished(boolean success) {
			events.add("end " + success);
		}

		public void onNoiseMeasuringFinished() {
			events.add("noise");
		}

		public void onInitializationError() {
			events.add("error");
		}
	});

	@After
	public void tearDown() {
		task.stopAndReleaseEverything();
	}

	private void await(String event, long seconds) throws InterruptedException {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
		while (!events.contains(event) && System.nanoTime() < end) {
			Thread.sleep(20);
		}
	}

	@Test
	public void speechIsReportedAndKept() throws Exception {
		SpeechSignal.microphone(0, SpeechSignal.noise(1.5, 60), SpeechSignal.speech(1.2));
		task.execute(true);
		await("end true", 8);
		assertEquals("[noise, start, end true]", events.toString());
		assertTrue(task.isPaused());
		int samples = 0;
		for (short[] chunk : task.getAudioDataQueue()) {
			assertEquals(AudioRecordTask.FRAME_SIZE, chunk.length);
			samples += chunk.length;
		}
		// 1.2 s of speech with up to 200 ms before and 100 ms after
		assertTrue("kept " + samples, samples > 8000 && samples < 8000 * 1.6);

		// resumed, it listens again without measuring the noise again
		events.clear();
		SpeechSignal.microphone(0, SpeechSignal.noise(0.5, 60), SpeechSignal.speech(0.8));
		task.resume();
		await("end true", 5);
		assertEquals("[start, end true]", events.toString());
	}

	@Test
	public void silenceReportsNothing() throws Exception {
		SpeechSignal.microphone(0, SpeechSignal.noise(4, 300));
		task.execute(true);
		await("start", 4);
		assertEquals("[noise]", events.toString());
		assertTrue(!task.isPaused() && !task.isStopped());
	}
}
