package com.solvoro.talkingfox.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoro.talkingfox.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads the packages of an extra animation (one per skin) and unpacks each into
 * getExternalFilesDir(null) (entries are relative to it: aux/&lt;skinId&gt;/&lt;animationId&gt;/...).
 * Broadcasts ACTION_DOWNLOAD_STATUS with the id, a status and a percent.
 */
public class DownloadService extends IntentService {
	private static final String logTag = DownloadService.class.getSimpleName();

	public static final String ACTION_DOWNLOAD_STATUS = "com.solvoro.talkingfox.download.ACTION_DOWNLOAD_STATUS";
	public static final String EXTRA_ID = "extra_download_id";
	public static final String EXTRA_STATUS = "extra_download_status";
	public static final String EXTRA_VALUE = "extra_download_value";
	private static final String EXTRA_URLS = "extra_download_urls";

	public static final int STATUS_DOWNLOAD = 0;
	public static final int STATUS_UNPACK = 1;
	public static final int STATUS_WAIT = 2;
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_CANCEL = 4;
	public static final int STATUS_FINISH = 5;

	private static final Set<String> cancelled = ConcurrentHashMap.newKeySet();

	public DownloadService() {
		super("DownloadService");
	}

	public static void startDownload(String id, String[] urls, Context context) {
		cancelled.remove(id);
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_URLS, urls);
		context.startService(intent);
	}

	public static void stopDownload(String id, Context context) {
		cancelled.add(id);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String id = intent.getStringExtra(EXTRA_ID);
		String[] urls = intent.getStringArrayExtra(EXTRA_URLS);
		send(id, STATUS_WAIT, 0);
		File temp = new File(getCacheDir(), id + ".zip");
		try {
			for (int i = 0; i < urls.length; i++) {
				if (!download(id, urls[i], temp, i, urls.length)) {
					send(id, STATUS_CANCEL, 0);
					return;
				}
				unpack(id, temp);
			}
			send(id, STATUS_FINISH, 100);
		} catch (IOException e) {
			Log.e(logTag, "Download of " + id + " failed", e);
			send(id, STATUS_ERROR, 0);
		} finally {
			temp.delete();
		}
	}

	/** Returns false when cancelled. */
	private boolean download(String id, String url, File dest, int index, int count) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			long length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					if (cancelled.contains(id)) {
						return false;
					}
					out.write(buffer, 0, read);
					done += read;
					if (length > 0) {
						send(id, STATUS_DOWNLOAD, (int) ((index * 100 + done * 100 / length) / count));
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		return true;
	}

	private void unpack(String id, File zip) throws IOException {
		File root = getExternalFilesDir(null);
		String rootPath = root.getCanonicalPath() + File.separator;
		ZipFile zipFile = new ZipFile(zip);
		try {
			int count = zipFile.size();
			int done = 0;
			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File file = new File(root, entry.getName());
				if (!file.getCanonicalPath().startsWith(rootPath)) {
					throw new IOException("Entry outside the files dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					FileUtils.copy(zipFile.getInputStream(entry), file.getAbsolutePath());
				}
				send(id, STATUS_UNPACK, ++done * 100 / count);
			}
		} finally {
			zipFile.close();
		}
	}

	private void send(String id, int status, int value) {
		Intent intent = new Intent(ACTION_DOWNLOAD_STATUS);
		intent.setPackage(getPackageName());
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_STATUS, status);
		intent.putExtra(EXTRA_VALUE, value);
		sendBroadcast(intent);
	}
}
