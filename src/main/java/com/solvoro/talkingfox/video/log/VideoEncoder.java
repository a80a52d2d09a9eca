/*
 * Declares the native entry points of the MP4 writer. A caller opens a handle, feeds it frames and
 * samples in any order, and closes it to finish the file, so every successful open needs a
 * matching close.
 */
package com.solvoro.talkingfox.video.log;

/**
 * MP4 writer of the native "vid" library (src/main/jni/vid.c, over libavformat/libavcodec): MPEG-4
 * video from RGBA frames and AAC audio from mono 16-bit PCM.
 */
final class VideoEncoder
{
	/**
	 * Loading at class initialization makes a missing library fail on the first use of this class,
	 * before any handle exists.
	 */
	static
	{
		System.loadLibrary("vid");
	}

	/** Opens the file; returns a handle, 0 on failure. */
	static native long open(String path, int width, int height, int fps, int sampleRate);

	/** Encodes the next frame: width*height*4 bytes, R G B A. */
	static native boolean writeVideoFrame(long handle, byte[] rgba);

	/** Encodes count samples from offset. */
	static native boolean writeAudio(long handle, short[] samples, int offset, int count);

	/** Flushes, writes the trailer and frees the handle; false if the file is not complete. */
	static native boolean close(long handle);
}
