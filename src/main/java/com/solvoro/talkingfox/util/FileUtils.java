/*
 * Static file helpers: copying a stream to a file with optional progress and stop, downloading
 * over HTTP, unpacking a zip, and small path checks. download and unzip both go through the
 * private copy. copy always closes the input stream and its output file, creates missing parent
 * folders and overwrites an existing file. Progress is counted in bytes for a copy or download and
 * in entries for unzip.
 */
package com.solvoro.talkingfox.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	private static final String TEMP_VIDEO_NAME = "temp_video.mp4";

	/** Told the bytes or entries done of total (0 when unknown); answers false to stop. */
	public interface ProgressListener {
		boolean onProgress(long done, long total);
	}

	/** Copies the stream to the file at destPath (folders made as needed) and closes the stream. */
	public static void copy(InputStream in, String destPath) throws IOException {
		// No listener and no total, so it always runs to the end.
		copy(in, new File(destPath), null, 0);
	}

	/** Returns false when the listener stopped the copy. */
	private static boolean copy(InputStream in, File dest, ProgressListener listener, long total) throws IOException {
		try {
			File parent = dest.getParentFile();
			if (parent != null) {
				// The result is ignored; if the folder still doesn't exist, opening the output
				// throws FileNotFoundException.
				parent.mkdirs();
			}
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					// Checked after each chunk of up to 8192 bytes; stopping leaves a partly
					// written file, and the finally blocks still close both streams.
					if (listener != null && !listener.onProgress(done, total)) {
						return false;
					}
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return true;
	}

	/** Downloads url into dest; returns false when the listener stopped it. */
	public static boolean download(String url, File dest, ProgressListener listener) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 throws, for example "HTTP 404 for <url>"; the finally
			// still disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			return copy(connection.getInputStream(), dest, listener, connection.getContentLength());
		} finally {
			connection.disconnect();
		}
	}

	/** Unpacks the zip as-is into destDir; returns the names of the files written. */
	public static List<String> unzip(File zip, File destDir, ProgressListener listener) throws IOException {
		List<String> names = new ArrayList<String>();
		ZipFile zipFile = new ZipFile(zip);
		try {
			int done = 0;
			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				// Entry names keep their folders, so a/b.png lands in destDir/a/b.png, and copy
				// creates the parent folders.
				File dest = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					dest.mkdirs();
				} else {
					copy(zipFile.getInputStream(entry), dest, null, 0);
					names.add(entry.getName());
				}
				// Counts every entry, folders included, out of zipFile.size(). The listener's
				// answer is ignored, so unzip can't be stopped, and the listener must not be null.
				listener.onProgress(++done, zipFile.size());
			}
		} finally {
			zipFile.close();
		}
		return names;
	}

	public static boolean isFileExistNonEmpty(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		// True only for an existing regular file with at least one byte; folders and null paths
		// give false.
		return file.isFile() && file.length() > 0;
	}

	public static String getTempVideoPath(Context context) {
		return new File(context.getExternalFilesDir(null), TEMP_VIDEO_NAME).getAbsolutePath();
	}

	public static void delete(String path) {
		if (path != null) {
			// The delete result is ignored, so a missing file is passed over without notice.
			new File(path).delete();
		}
	}
}
