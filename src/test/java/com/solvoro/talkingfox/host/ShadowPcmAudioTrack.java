/*
 * Turns each short written to an AudioTrack into two bytes, low byte first, and hands them to the
 * byte write path; the byte count it returns is turned back into shorts.
 */
package com.solvoro.talkingfox.host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack writes nothing for write(short[]): this passes the samples on like
 * bytes (PCM 16 bit little-endian), so ShadowAudioTrack's data listeners get them.
 */
@Implements(AudioTrack.class)
public class ShadowPcmAudioTrack extends ShadowAudioTrack {

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		byte[] bytes = new byte[sizeInShorts * 2];
		for (int i = 0; i < sizeInShorts; i++) {
			short s = audioData[offsetInShorts + i];
			bytes[2 * i] = (byte) s;
			// For example, 0x1234 becomes 0x34 followed by 0x12.
			bytes[2 * i + 1] = (byte) (s >> 8);
		}
		int written = native_write_byte(bytes, 0, bytes.length, format, isBlocking);
		// Negative error codes pass through unchanged, and a byte count is halved back to shorts.
		return written < 0 ? written : written / 2;
	}
}
