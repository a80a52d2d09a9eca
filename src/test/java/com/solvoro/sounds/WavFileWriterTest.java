/*
 * Writes two sample buffers through a WavFileWriter under Robolectric and waits on a latch for its
 * listener. It then checks each file's size, and checks that a listener set when nothing is
 * pending is still called, from a thread other than the test's.
 */
package com.solvoro.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The voice of a recording: WAV files written off the caller's thread, the listener told once done. */
@RunWith(RobolectricTestRunner.class)
public class WavFileWriterTest {

	@Test
	public void writesWavsAndTellsListenerWhenAllAreDone() throws Exception {
		WavFileWriter writer = new WavFileWriter(RuntimeEnvironment.getApplication(), 8000, null);
		// The path comes back at once; the test reads the file's length only after the listener
		// has fired.
		String first = writer.writeToFileAsync(new short[8000]);
		String second = writer.writeToFileAsync(new short[] { 1, -2, 3 });
		final CountDownLatch told = new CountDownLatch(1);
		// The listener is set after both writes were queued, so its one call has to cover both
		// files.
		writer.setListener(told::countDown);
		assertTrue(told.await(10, TimeUnit.SECONDS));
		assertTrue(writer.isFinished());
		// A 44-byte WAV header plus two bytes per 16-bit sample: 8000 samples give 16044 bytes,
		// and three samples give 50.
		assertEquals(44 + 16000, new File(first).length());
		assertEquals(44 + 6, new File(second).length());

		// Nothing pending: a new listener is told from the writer's thread, never from the caller's (the UI thread)
		final Thread caller = Thread.currentThread();
		final CountDownLatch again = new CountDownLatch(1);
		writer.setListener(() -> {
			if (Thread.currentThread() != caller) {
				again.countDown();
			}
		});
		assertTrue(again.await(10, TimeUnit.SECONDS));
		writer.destroy();
	}
}
