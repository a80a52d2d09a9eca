package com.solvoro.vad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.media.AudioFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SamplePLayerTest {
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final ShadowAudioTrack.OnAudioDataWrittenListener capture = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			played.write(data, 0, data.length);
		}
	};

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(capture);
	}

	@Test
	public void playsSamplesAndReportsTheirLoudness() throws Exception {
		ShadowAudioTrack.addAudioDataListener(capture);
		// 0.4 s quiet, then 0.4 s loud
		short[] samples = new short[6400];
		for (int i = 3200; i < samples.length; i++) {
			samples[i] = (short) (i % 2 == 0 ? 25000 : -25000);
		}
		final SamplePLayer player = new SamplePLayer(null, null);
		player.setMaxLevel(25000);
		final List<String> events = new CopyOnWriteArrayList<String>();
		final List<Integer> levels = new CopyOnWriteArrayList<Integer>();
		final PlaybackListener listener = new PlaybackListener() {
			public void onPlaybackStarted() {
				events.add("started");
			}

			public void onPlaybackFinished() {
				events.add("finished");
			}
		};
		Thread thread = new Thread(() -> player.playRecordedSamples(samples, listener, samples));
		thread.start();
		while (thread.isAlive()) {
			levels.add(player.getSoundLevel(0, 10));
			Thread.sleep(20);
		}
		assertEquals("[started, finished]", events.toString());
		assertEquals(0, (int) levels.get(1));
		assertEquals(10, (int) levels.get(levels.size() - 5));
		assertEquals(0, player.getSoundLevel(0, 10));
		short[] written = new short[played.size() / 2];
		ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(written);
		assertArrayEquals(samples, written);
		assertTrue("played in real time: " + levels.size(), levels.size() > 30);
	}
}
