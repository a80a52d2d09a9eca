/*
 * Converts between WAV files and mono 16-bit samples at 22050 Hz. read and resample feed a Mic
 * that AudioRecords read from, and Recorder passes what AudioTracks play through the same resample
 * and saves it as a WAV. Every conversion takes the nearest earlier sample of the first channel,
 * without filtering.
 */
package com.solvoro.talkingfox.host;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** PCM 16 bit WAV in and out for the host: the microphone's source and the recording of what is played. */
final class Wav {
	static final int OUT_RATE = 22050;

	/** Reads a 16 bit PCM WAV as mono samples at 22050 Hz. */
	static short[] read(File file) throws IOException {
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		int channels = 1, rate = OUT_RATE;
		// Skips the RIFF header's id, size and form type, then walks the chunks; if no fmt chunk
		// comes before data, the data is taken as mono at OUT_RATE.
		b.position(12);
		while (b.remaining() >= 8) {
			int id = b.getInt(), size = b.getInt(), start = b.position();
			if (id == 0x20746d66) { // "fmt "
				// The format code is read past without a check, so the data is always treated as
				// 16-bit PCM.
				b.getShort();
				channels = b.getShort();
				rate = b.getInt();
			} else if (id == 0x61746164) { // "data"
				// A size reaching past the end of the file is cut to the bytes present.
				byte[] data = new byte[Math.min(size, b.remaining())];
				b.get(data);
				return resample(data, data.length, rate, channels);
			}
			// A chunk of odd size is followed by a pad byte, hence the extra 1.
			b.position(start + size + (size & 1));
		}
		throw new IOException("no data in " + file);
	}

	/** Little-endian 16 bit frames of the given rate and channels to mono samples at OUT_RATE (first channel). */
	static short[] resample(byte[] data, int length, int rate, int channels) {
		// For example, 44100 Hz stereo has 4 bytes per frame: 1000 frames give 500 samples, and
		// sample i comes from frame 2i at byte 8i. The long arithmetic keeps the products from
		// overflowing an int.
		int frames = length / (2 * channels);
		short[] out = new short[(int) ((long) frames * OUT_RATE / rate)];
		for (int i = 0; i < out.length; i++) {
			int at = (int) ((long) i * rate / OUT_RATE) * 2 * channels;
			// The low byte is masked and the high byte keeps its sign, which rebuilds the signed
			// sample.
			out[i] = (short) ((data[at] & 0xff) | (data[at + 1] << 8));
		}
		return out;
	}

	/** The microphone: the WAV's samples, read on from where the last read stopped, then silence. */
	static final class Mic {
		private final short[] samples;
		private double position;

		Mic(short[] samples) {
			this.samples = samples;
		}

		/** A source for an AudioRecord of this sample rate (Robolectric asks for one at each read). */
		ShadowAudioRecord.AudioRecordSource at(final int rate) {
			return new ShadowAudioRecord.AudioRecordSource() {
				@Override
				public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
					synchronized (Mic.this) {
						// position steps by OUT_RATE/rate per sample and is shared by all sources.
						// A 44100 Hz record steps 0.5 and repeats each sample twice, and an 11025
						// Hz one skips every other sample. Past the end it gives zeros and still
						// reports size samples read.
						for (int i = 0; i < size; i++, position += (double) OUT_RATE / rate) {
							buffer[offset + i] = position < samples.length ? samples[(int) position] : 0;
						}
					}
					return size;
				}
			};
		}
	}

	/** Collects what AudioTracks play, as mono at OUT_RATE. */
	static final class Recorder implements ShadowAudioTrack.OnAudioDataWrittenListener {
		private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

		@Override
		public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			// Other encodings are left out of the recording.
			if (format.getEncoding() != AudioFormat.ENCODING_PCM_16BIT) {
				return;
			}
			short[] mono = resample(data, data.length, format.getSampleRate(), format.getChannelCount());
			ByteBuffer b = ByteBuffer.allocate(mono.length * 2).order(ByteOrder.LITTLE_ENDIAN);
			b.asShortBuffer().put(mono);
			pcm.write(b.array(), 0, mono.length * 2);
		}

		synchronized void save(File file) throws IOException {
			byte[] data = pcm.toByteArray();
			ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
			// The header sizes follow from the data: the RIFF size is 36 plus the data length, the
			// byte rate is two bytes per mono sample, and the block align is 2.
			h.putInt(0x46464952).putInt(36 + data.length).putInt(0x45564157); // RIFF, WAVE
			h.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1).putInt(OUT_RATE).putInt(OUT_RATE * 2)
					.putShort((short) 2).putShort((short) 16);
			h.putInt(0x61746164).putInt(data.length);
			try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
				// Truncates any existing file, since rw mode would otherwise keep its old tail.
				f.setLength(0);
				f.write(h.array());
				f.write(data);
			}
		}
	}
}
