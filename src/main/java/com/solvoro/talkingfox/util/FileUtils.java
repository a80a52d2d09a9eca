package com.solvoro.talkingfox.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	private static final String TEMP_VIDEO_NAME = "temp_video.mp4";

	/** Copies the stream to the file at destPath (folders made as needed) and closes the stream. */
	public static void copy(InputStream in, String destPath) throws IOException {
		try {
			File dest = new File(destPath);
			File parent = dest.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static boolean isFileExistNonEmpty(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	public static String getTempVideoPath(Context context) {
		return new File(context.getExternalFilesDir(null), TEMP_VIDEO_NAME).getAbsolutePath();
	}

	public static void delete(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
