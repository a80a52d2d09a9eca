/*
 * Feeds a 2-second 200 Hz sine at 8000 samples per second through three SoundTouchHelper settings.
 * For each output it checks the length and the frequency, which is measured by counting zero
 * crossings.
 */
package com.solvoro.soundtouch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric, so the native library loads in the same class loader as in the other tests. */
@RunWith(RobolectricTestRunner.class)
public class SoundTouchHelperTest {
	private static short[] tone(int hz, int length) {
		short[] s = new short[length];
		for (int i = 0; i < length; i++) {
			// An amplitude of 10000 stays inside the short range; at 8000 samples per second,
			// 16000 samples last 2 s.
			s[i] = (short) (10000 * Math.sin(2 * Math.PI * hz * i / 8000.0));
		}
		return s;
	}

	/** Frequency of the middle half by its zero crossings. */
	private static double frequency(short[] s) {
		int crossings = 0;
		for (int i = s.length / 4 + 1; i < s.length * 3 / 4; i++) {
			if ((s[i - 1] < 0) != (s[i] < 0)) {
				crossings++;
			}
		}
		// There are two crossings per cycle, counted over the middle half's duration. For 16000
		// samples that span is 8000 samples, or 1 s, so about 400 crossings give 200 Hz.
		return crossings / 2.0 / (s.length / 2 / 8000.0);
	}

	@Test
	public void voiceChangesPitchAndLength() {
		short[] in = tone(200, 16000);
		// A second argument of 1.7 raises 200 Hz to 340 Hz and keeps the length near 16000.
		short[] higher = new SoundTouchHelper(8000, 1.7f, 0, 0).processSample(in);
		assertEquals(16000, higher.length, 400);
		assertEquals(340, frequency(higher), 15);

		// A last argument of 40 shortens the output by 1.4, to about 11429 samples, and keeps 200
		// Hz.
		short[] faster = new SoundTouchHelper(8000, 1f, 0, 40).processSample(in);
		assertEquals(16000 / 1.4, faster.length, 400);
		assertEquals(200, frequency(faster), 10);

		// A third argument of -20 scales length and pitch together: about 20000 samples at 160 Hz.
		short[] rate = new SoundTouchHelper(8000, 1f, -20, 0).processSample(in);
		assertEquals(16000 / 0.8, rate.length, 400);
		assertEquals(160, frequency(rate), 10);
	}
}
