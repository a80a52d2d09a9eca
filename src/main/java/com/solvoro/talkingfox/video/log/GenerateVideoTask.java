/*
 * Builds a share video from logged animation frames and voice recordings. It joins all fragments'
 * frame paths and times end to end. The timeline runs to the last frame plus LAST_FRAME_MS, or to
 * the end of the longest voice if that is later. Every voice is mixed into one mono track, offset
 * by the splash. The native encoder then gets one RGBA frame per 1/FPS second, each followed by
 * its slice of audio, and the image is redrawn only when the shown path changes. Progress and
 * cancellation go through the controller, and the encoder handle is always closed once it is
 * opened.
 */
package com.solvoro.talkingfox.video.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.solvoro.talkingfox.sounds.InternalSoundPlayer;
import com.solvoro.talkingfox.video.share.Share;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the recorded fragments into an MP4: the splash for SPLASH_MS, then every logged frame at
 * its time, scaled to the video size, with the fragments' voice files mixed in at their start times.
 */
public class GenerateVideoTask
{
	static final String logTag = GenerateVideoTask.class.getSimpleName();

	/**
	 * One video frame per 100 ms, so 800 audio samples per frame at SAMPLE_RATE.
	 */
	static final int FPS = 10;
	/**
	 * Rate of the mixed track; voice samples are timed at this rate whatever rate their own file
	 * declares.
	 */
	static final int SAMPLE_RATE = 8000;
	/**
	 * Time before fragment time zero; all logged frames and voices are shifted by it.
	 */
	static final long SPLASH_MS = 1000;
	/** How long the last frame stays. */
	static final long LAST_FRAME_MS = 500;

	private final int width;
	private final int height;
	private final Share share;
	private final VideoFragment[] fragments;
	private final String splashPath;
	private final String outputPath;

	public GenerateVideoTask(Context context, int width, int height, Share share, VideoFragment[] fragments,
			String splashPath, String outputPath)
	{
		// The encoder takes even sizes only
		this.width = width & ~1;
		// For example 721 becomes 720, and 720 stays 720.
		this.height = height & ~1;
		this.share = share;
		this.fragments = fragments;
		this.splashPath = splashPath;
		this.outputPath = outputPath;
	}

	public Share getShare()
	{
		return share;
	}

	/**
	 * Writes the video; false if it could not be written or was cancelled.
	 */
	boolean render(GenerateVideoController controller) throws IOException
	{
		List<String> paths = new ArrayList<String>();
		List<Long> times = new ArrayList<Long>();
		for (VideoFragment fragment : fragments)
		{
			// Paths and times are joined fragment by fragment, so the frame lookup below needs the
			// times to rise across fragments.
			paths.addAll(fragment.getFramePaths());
			times.addAll(fragment.getFrameTimes());
		}
		// End of the timeline on the fragment clock: the last frame time plus 500 ms, or 0 with no
		// frames.
		long end = times.isEmpty() ? 0 : times.get(times.size() - 1) + LAST_FRAME_MS;
		List<short[]> sounds = new ArrayList<short[]>();
		for (VideoFragment fragment : fragments)
		{
			short[] sound = fragment.getSoundPath() == null ? null : readWav(fragment.getSoundPath());
			sounds.add(sound);
			if (sound != null)
			{
				// A voice can lengthen the video: 16000 samples starting at 3000 ms end at 3000 +
				// 2000 = 5000 ms.
				end = Math.max(end, fragment.getStartTime() + sound.length * 1000L / SAMPLE_RATE);
			}
		}
		// Total length including the splash; an end of 5000 gives 6000 ms and 48000 audio samples.
		long duration = SPLASH_MS + end;
		short[] audio = new short[(int) (duration * SAMPLE_RATE / 1000)];
		for (int i = 0; i < fragments.length; i++)
		{
			if (sounds.get(i) != null)
			{
				// Voices start after the splash: a fragment starting at 3000 ms lands at sample
				// (1000 + 3000) * 8000 / 1000 = 32000, and overlapping voices are summed with
				// clamping.
				mix(audio, sounds.get(i), (int) ((SPLASH_MS + fragments[i].getStartTime()) * SAMPLE_RATE / 1000));
			}
		}

		// Removes any older video at the path before the encoder writes a new one.
		new File(outputPath).delete();
		long handle = VideoEncoder.open(outputPath, width, height, FPS, SAMPLE_RATE);
		// 0 is treated as a failure to open, and close is never called for it.
		if (handle == 0)
		{
			return false;
		}
		boolean ok = true;
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// The RGBA bytes handed to the encoder, filled through buffer, which wraps this same
		// array.
		byte[] rgba = new byte[width * height * 4];
		ByteBuffer buffer = ByteBuffer.wrap(rgba);
		int[] pixels = new int[width * height];
		// The splash is drawn once and stays on the canvas until the first logged frame replaces
		// it.
		draw(canvas, splashPath, paint);
		// One frame more than the duration covers, so the last instant is included; 6000 ms at 10
		// fps gives 61 frames.
		int frameCount = (int) (duration * FPS / 1000) + 1;
		String shown = null;
		int next = 0;
		int audioWritten = 0;
		for (int i = 0; i < frameCount && ok; i++)
		{
			// The frame's time on the fragment clock; frame 12 is 1200 - 1000 = 200 ms, and frames
			// during the splash are negative.
			long time = i * 1000L / FPS - SPLASH_MS;
			// next only moves forward, so the lookup costs little per frame; it ends as the count
			// of logged frames timed at or before this frame.
			while (next < times.size() && times.get(next) <= time)
			{
				next++;
			}
			// Until the first logged frame changes, that frame is shown
			String path = time >= 0 && !paths.isEmpty() ? paths.get(Math.max(0, next - 1)) : null;
			// Decoding only on a change keeps repeated frames cheap, because the canvas still
			// holds the last image drawn.
			if (path != null && !path.equals(shown))
			{
				draw(canvas, path, paint);
				shown = path;
			}
			// Converted on every frame, even an unchanged one, since the encoder takes a full
			// frame each time.
			toRgba(frame, pixels, buffer);
			ok = VideoEncoder.writeVideoFrame(handle, rgba);
			// Frame i carries audio up to sample (i + 1) * 800, capped at the track length, so the
			// final frames may add no audio.
			int audioEnd = Math.min(audio.length, (int) ((i + 1) * (long) SAMPLE_RATE / FPS));
			if (ok && audioEnd > audioWritten)
			{
				ok = VideoEncoder.writeAudio(handle, audio, audioWritten, audioEnd - audioWritten);
				audioWritten = audioEnd;
			}
			// Percent of frames done, reaching 100 at the last frame.
			controller.publishProgress((i + 1) * 100 / frameCount);
			if (controller.isCancelled())
			{
				// Cancel is checked after the frame is written; ok becoming false ends the loop
				// and makes render return false.
				ok = false;
			}
		}
		frame.recycle();
		// close runs even after a failure or a cancel, and a failed close also fails the render.
		ok = VideoEncoder.close(handle) && ok;
		if (!ok)
		{
			Log.e(logTag, "video not written: " + outputPath);
		}
		return ok;
	}

	/** The frame's pixels as R, G, B, A bytes (copyPixelsToBuffer's byte order differs between platforms). */
	static void toRgba(Bitmap frame, int[] pixels, ByteBuffer buffer)
	{
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		for (int i = 0; i < pixels.length; i++)
		{
			// ARGB to RGBA: 0xAARRGGBB << 8 gives 0xRRGGBB00, and alpha from >>> 24 fills the low
			// byte, giving 0xRRGGBBAA.
			pixels[i] = pixels[i] << 8 | pixels[i] >>> 24;
		}
		buffer.rewind();
		// asIntBuffer is big-endian by default, so each int is stored as R, G, B, A bytes in that
		// order.
		buffer.asIntBuffer().put(pixels);
	}

	private void draw(Canvas canvas, String path, Paint paint)
	{
		// Black first, so a missing image gives a black frame and transparent parts of an image
		// show black.
		canvas.drawColor(Color.BLACK);
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null)
		{
			Log.e(logTag, "can't decode " + path);
			return;
		}
		// Stretched to the full video size, without keeping the aspect ratio.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
		bitmap.recycle();
	}

	static void mix(short[] audio, short[] sound, int offset)
	{
		for (int i = 0; i < sound.length && offset + i < audio.length; i++)
		{
			int value = audio[offset + i] + sound[i];
			// The sum is clamped to the 16-bit range; 30000 + 10000 gives 32767.
			audio[offset + i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
		}
	}

	/**
	 * The samples of a mono 16-bit WAV file (as WavFileWriter writes them); null if unreadable.
	 */
	static short[] readWav(String path)
	{
		try
		{
			byte[] data = InternalSoundPlayer.readWav(new File(path)).data;
			// An odd trailing byte is dropped.
			short[] samples = new short[data.length / 2];
			// WAV samples are little-endian, unlike ByteBuffer's default order.
			ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
			return samples;
		}
		catch (IOException e)
		{
			// Returning null makes render treat the fragment as silent, so its voice doesn't
			// lengthen the video.
			Log.e(logTag, "can't read " + path, e);
			return null;
		}
	}
}
