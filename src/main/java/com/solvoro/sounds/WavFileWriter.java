/*
 * Writes sample buffers as WAV files on a single background thread, one file per call, and returns
 * each file's path before the file is written. A pending counter is raised when a write is queued
 * and lowered when it ends. isFinished and the one-shot listener use it to tell when every write
 * is done.
 */
package com.solvoro.sounds;

import android.content.Context;
import android.util.Log;

import com.solvoro.talkingfox.sounds.InternalSoundPlayer;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes mono 16-bit PCM samples to WAV files on its own thread. writeToFileAsync returns the file's
 * path at once; the listener hears when all pending writes are done.
 */
public class WavFileWriter
{
	static final String logTag = WavFileWriter.class.getSimpleName();

	private final File dir;
	private final int sampleRate;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private int pending;
	private int count;
	private WavFileWriteListener listener;

	public WavFileWriter(Context context, int sampleRate, InternalSoundPlayer soundPlayer)
	{
		this.dir = new File(context.getCacheDir(), "voice");
		this.sampleRate = sampleRate;
	}

	public synchronized String writeToFileAsync(final short[] samples)
	{
		dir.mkdirs();
		// count numbers this writer's files in call order: _0.wav, _1.wav and so on.
		final File file = new File(dir, "voice_" + System.identityHashCode(this) + "_" + (count++) + ".wav");
		// Raised before queueing, so isFinished is already false when the path is returned.
		pending++;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					write(file, samples, sampleRate);
				}
				catch (IOException e)
				{
					Log.e(logTag, "can't write " + file, e);
				}
				// Reached after a failed write too, so pending always drops back and the listener
				// is still told.
				writeDone();
			}
		});
		return file.getAbsolutePath();
	}

	private void writeDone()
	{
		WavFileWriteListener toTell;
		synchronized (this)
		{
			pending--;
			if (pending > 0 || listener == null)
			{
				return;
			}
			// Cleared under the lock so the listener is told only once. The call itself is made
			// outside the lock.
			toTell = listener;
			listener = null;
		}
		toTell.samplesWritten();
	}

	public synchronized boolean isFinished()
	{
		return pending == 0;
	}

	/**
	 * The listener is told once, from the writer's thread, when the pending writes are done (soon
	 * if none is pending), never from the caller's.
	 */
	public void setListener(final WavFileWriteListener listener)
	{
		synchronized (this)
		{
			// A null listener clears any stored one. When nothing is pending, the call is queued
			// on the writer thread, so it never runs on the caller's thread.
			if (pending > 0 || listener == null)
			{
				this.listener = listener;
				return;
			}
		}
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				listener.samplesWritten();
			}
		});
	}

	public void destroy()
	{
		// Writes already queued still run. After this, a writeToFileAsync, or a setListener with
		// nothing pending, is rejected by the executor.
		executor.shutdown();
	}

	static void write(File file, short[] samples, int sampleRate) throws IOException
	{
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		try
		{
			// Each 16-bit sample takes two bytes. WAV fields are little-endian while
			// DataOutputStream writes big-endian, hence every reverseBytes.
			int dataSize = samples.length * 2;
			out.writeBytes("RIFF");
			// The RIFF size counts everything after this field: 36 header bytes plus the data. For
			// example, 1000 samples give 2000 data bytes and 2036 here.
			out.writeInt(Integer.reverseBytes(36 + dataSize));
			out.writeBytes("WAVEfmt ");
			out.writeInt(Integer.reverseBytes(16));
			// Format 1 (PCM), then 1 channel.
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeInt(Integer.reverseBytes(sampleRate));
			// Byte rate and block align for mono 16-bit audio: 2 bytes per frame, so 44100 Hz
			// gives 88200 bytes per second.
			out.writeInt(Integer.reverseBytes(sampleRate * 2));
			out.writeShort(Short.reverseBytes((short) 2));
			out.writeShort(Short.reverseBytes((short) 16));
			out.writeBytes("data");
			out.writeInt(Integer.reverseBytes(dataSize));
			for (short s : samples)
			{
				out.writeShort(Short.reverseBytes(s));
			}
		}
		finally
		{
			out.close();
		}
	}
}
