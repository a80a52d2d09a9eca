package com.solvoro.vad;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Random;

/**
 * Test audio at 8000 Hz: a speech-like voiced sound (gliding pitch with harmonics, syllables of
 * about 140 ms) and background noise; a microphone source that plays them and then noise.
 */
public final class SpeechSignal {
	private SpeechSignal() {
	}

	public static short[] speech(double seconds) {
		short[] s = noise(seconds, 60);
		double phase = 0;
		for (int i = 0; i < s.length; i++) {
			double t = i / 8000.0;
			phase += 2 * Math.PI * (140 + 30 * Math.sin(2 * Math.PI * 1.3 * t)) / 8000;
			double wave = 0;
			for (int h = 1; h <= 12; h++) {
				wave += Math.sin(h * phase) / h * (h == 3 || h == 5 ? 2 : 1);
			}
			s[i] += (short) (6000 * Math.max(0.15, Math.abs(Math.sin(2 * Math.PI * 3.5 * t))) * wave);
		}
		return s;
	}

	public static short[] noise(double seconds, int level) {
		Random random = new Random(7);
		short[] s = new short[(int) (seconds * 8000)];
		for (int i = 0; i < s.length; i++) {
			s[i] = (short) (random.nextGaussian() * level);
		}
		return s;
	}

	/** Microphone that plays the parts one after another, then noise; or fails with error. */
	public static void microphone(int error, short[]... parts) {
		short[][] queue = parts;
		int[] position = new int[2];
		short[] after = noise(1, 60);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				if (error != 0) {
					return error;
				}
				for (int i = 0; i < size; i++) {
					if (position[0] < queue.length && position[1] == queue[position[0]].length) {
						position[0]++;
						position[1] = 0;
					}
					buffer[offset + i] = position[0] < queue.length ? queue[position[0]][position[1]++]
							: after[i % after.length];
				}
				return size;
			}
		});
	}
}
