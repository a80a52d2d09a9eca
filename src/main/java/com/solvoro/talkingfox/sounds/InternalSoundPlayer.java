/*
 * Single shared player that plays one WAV file at a time. play stops the current playback thread
 * and starts a new one. That thread reads the whole file, opens a streaming AudioTrack matching
 * its channels and rate, and writes the chosen byte range one buffer at a time. Stopping works by
 * interrupting the thread: the write loop checks the interrupt between buffers, and the interrupt
 * also ends its sleeps. An interrupted track is paused and flushed so no queued audio plays on.
 * readWav is also used on its own to get a file's samples.
 */
package com.solvoro.talkingfox.sounds;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.BufferedInputStream;

/**
 * Plays the animation's sounds: decodes a PCM 16-bit WAV file and writes its samples (little-endian
 * bytes) to an AudioTrack on its own thread. A new play() or stop() ends the sound being played.
 */
public class InternalSoundPlayer
{
	static final String logTag = InternalSoundPlayer.class.getSimpleName();

	private static InternalSoundPlayer instance;

	/**
	 * The thread of the sound now playing; it is only read or changed under the instance lock.
	 */
	private Thread current;

	private InternalSoundPlayer()
	{
		// loads the audio classes now rather than at the first sound
		AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

	public static synchronized InternalSoundPlayer getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new InternalSoundPlayer();
		}
		return instance;
	}

	public void play(String wavPath)
	{
		play(wavPath, 0, -1);
	}

	/**
	 * Plays lengthMs (all if negative) of the WAV file from startMs on.
	 */
	public synchronized void play(final String wavPath, final long startMs, final long lengthMs)
	{
		// Stopping first keeps one live playback per play call, though an interrupted thread may
		// still be releasing its track while the new one starts.
		stop();
		current = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				playFile(wavPath, startMs, lengthMs);
			}
		}, "InternalSoundPlayer");
		current.start();
	}

	public synchronized void stop()
	{
		if (current != null)
		{
			// Interrupting only signals the thread; it finishes its current write before it
			// notices.
			current.interrupt();
			current = null;
		}
	}

	private void playFile(String wavPath, long startMs, long lengthMs)
	{
		AudioTrack track = null;
		try
		{
			Wav wav = readWav(new File(wavPath));
			// Any channel count other than 2 is played as mono.
			int channelConfig = wav.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
			// At least 4096 bytes, which is also the size of each write.
			int bufferSize = Math.max(AudioTrack.getMinBufferSize(wav.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT), 4096);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, wav.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			track.play();
			long start = System.nanoTime();
			// Bytes per frame for 16-bit samples: 2 per channel, so 4 for stereo.
			int frameSize = 2 * wav.channels;
			// Example: stereo at 44100 Hz gives 4 * 44100 / 1000 = 176 bytes per ms, with the
			// fraction dropped by integer division.
			int bytesPerMs = frameSize * wav.sampleRate / 1000;
			// The start offset is rounded down to a whole frame and capped at the data length;
			// startMs 10 at 176 bytes per ms is 1760 bytes, already a multiple of 4.
			int from = (int) Math.min(wav.data.length, startMs * bytesPerMs / frameSize * frameSize);
			// A negative lengthMs plays to the end; otherwise the end is from plus lengthMs worth
			// of bytes, capped at the data length.
			int end = lengthMs < 0 ? wav.data.length : (int) Math.min(wav.data.length, from + lengthMs * bytesPerMs);
			for (int offset = from; offset < end && !Thread.currentThread().isInterrupted(); offset += bufferSize)
			{
				track.write(wav.data, offset, Math.min(bufferSize, end - offset));
				// keeps at most one buffer ahead of what is played (write does not block everywhere)
				long ahead = (offset - from - bufferSize) / bytesPerMs - (System.nanoTime() - start) / 1000000L;
				// ahead is the audio written before this buffer minus the time elapsed since play.
				// With 4096-byte buffers at 16 bytes per ms and offset 8 buffers past from, (8 *
				// 4096 - 4096) / 16 = 1792 ms precede this buffer; if 1500 ms have passed, the
				// thread sleeps 292 ms.
				if (ahead > 0)
					Thread.sleep(ahead);
			}
			// An interrupt noticed by the loop, rather than during a sleep, ends up here and drops
			// the queued audio.
			if (Thread.currentThread().isInterrupted())
			{
				track.pause();
				track.flush();
			}
			else
			{
				// lets the last buffer play out before the track is released
				Thread.sleep(1000L * bufferSize / (2 * wav.channels * wav.sampleRate));
			}
			// In the normal case the preceding sleep is bufferSize * 1000 / bytes per second; for
			// example 4096 bytes mono at 8000 Hz is 256 ms.
			track.stop();
		}
		catch (InterruptedException e)
		{
			// An interrupt during a sleep arrives here; the track exists by then, since every
			// sleep comes after it is created.
			track.pause();
			track.flush();
		}
		catch (Exception e)
		{
			// Unreadable files and AudioTrack errors are only logged; the caller is not told.
			Log.e(logTag, "can't play " + wavPath, e);
		}
		finally
		{
			// Released on every path so the native track is freed.
			if (track != null)
				track.release();
		}
	}

	public static class Wav
	{
		/**
		 * These defaults hold when a file has no fmt chunk or no data chunk: mono, 8000 Hz, empty
		 * data.
		 */
		int channels = 1;
		int sampleRate = 8000;
		public byte[] data = new byte[0];
	}

	/**
	 * Reads the fmt and data chunks of a 16-bit PCM RIFF/WAVE file.
	 */
	public static Wav readWav(File file) throws IOException
	{
		Wav wav = new Wav();
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try
		{
			DataInputStream data = new DataInputStream(in);
			byte[] id = new byte[4];
			// Skips the 12-byte RIFF header without checking it.
			data.readFully(new byte[12]);
			while (true)
			{
				try
				{
					data.readFully(id);
				}
				catch (EOFException e)
				{
					// Running out of chunks before a data chunk returns the Wav with whatever
					// fields were set so far.
					return wav;
				}
				// RIFF sizes are little-endian while DataInputStream reads big-endian, hence the
				// byte reversal.
				int size = Integer.reverseBytes(data.readInt());
				String chunk = new String(id, "US-ASCII");
				if ("fmt ".equals(chunk))
				{
					// The audio format field is read and ignored.
					data.readShort();
					wav.channels = Short.reverseBytes(data.readShort());
					wav.sampleRate = Integer.reverseBytes(data.readInt());
					// The 8 bytes read so far are the format, channels and rate, so a 16-byte fmt
					// chunk skips the remaining 8.
					data.readFully(new byte[size - 8]);
				}
				else if ("data".equals(chunk))
				{
					byte[] bytes = new byte[size];
					int n = 0;
					// Reads as much as the file holds; a file cut short keeps the bytes that are
					// present instead of failing.
					for (int r; n < size && (r = data.read(bytes, n, size - n)) > 0; n += r);
					wav.data = n == size ? bytes : java.util.Arrays.copyOf(bytes, n);
					// Returns at the data chunk, so chunks after it are never read; a fmt chunk
					// placed after data would not be seen.
					return wav;
				}
				else
				{
					// Other chunks are skipped along with their pad byte, since RIFF chunks start
					// on even offsets; a 5-byte chunk skips 6.
					data.readFully(new byte[size + (size & 1)]);
				}
			}
		}
		finally
		{
			in.close();
		}
	}
}
