/*
 * Downloads a URL into a local file through HttpURLConnection, sending a fixed Authorization
 * header. Success is reported as a boolean instead of an exception. Only a 200 response writes the
 * file, and any other status or any IOException returns false.
 */
package com.solvoro.talkingfox.push;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	private static final String TAG = Downloader.class.getSimpleName();

	public static boolean downloadFile(String url, String localPath) {
		boolean ok = true;
		try {
			URL u = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
			String header = "Basic YOUR_BASIC_AUTH_CREDENTIALS";
			urlConnection.setRequestProperty("Authorization", header);
			// Sets a JVM-wide system property on every call, so keep-alive is turned off for all
			// later connections in the process.
			System.setProperty("http.keepAlive", Boolean.toString(false));
			urlConnection.connect();

			int code = urlConnection.getResponseCode();

			if (code == HttpURLConnection.HTTP_OK) {
				// Opening with append false truncates an existing file. If copying fails midway,
				// the partly written file remains and false is returned.
				FileOutputStream fileOutput = new FileOutputStream(localPath, false);

				// Stream used for reading the data from the internet
				InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

				// Stream used for writing the data into the file
				OutputStream outputStream = new BufferedOutputStream(fileOutput);

				Downloader.copyStream(inputStream, outputStream);
			} else {
				ok = false;
			}
			urlConnection.disconnect();
		} catch (IOException e) {
			ok = false;
		}
		return ok;
	}

	/**
	 * Copies in 1024-byte chunks, flushing after each one. Both streams are closed in finally on
	 * success and on failure, and the IOException is rethrown to downloadFile.
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte data[] = new byte[1024];
		int count;
		try {
			while ((count = is.read(data)) != -1) {
				os.write(data, 0, count);
				os.flush();
			}
			os.flush();
		} catch (IOException e) {
			throw e;
		} finally {
			is.close();
			os.close();
		}
	}
}
