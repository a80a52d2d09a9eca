package com.solvoro.talkingfox.video.log;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class GenerateVideoTaskTest {

	@Test
	public void framesReachTheEncoderAsRgbaBytes() {
		Bitmap frame = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xffe07020);
		byte[] rgba = new byte[8];
		GenerateVideoTask.toRgba(frame, new int[2], ByteBuffer.wrap(rgba));
		assertArrayEquals(new byte[] { (byte) 0xe0, 0x70, 0x20, (byte) 0xff, (byte) 0xe0, 0x70, 0x20, (byte) 0xff }, rgba);
	}
}
