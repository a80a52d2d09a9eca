/*
 * Callback for the moment a WavFileWriter has no write pending.
 */
package com.solvoro.sounds;

/**
 * Told by WavFileWriter when no write is pending any more (called on the writer's thread).
 */
public interface WavFileWriteListener
{
	void samplesWritten();
}
