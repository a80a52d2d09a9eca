package com.solvoro.talkingfox.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoro.talkingfox.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
	private boolean download(final String id, String url, File dest, final int index, final int count) throws IOException {
		return FileUtils.download(url, dest, new FileUtils.ProgressListener() {
			@Override
			public boolean onProgress(long done, long total) {
				if (cancelled.contains(id)) {
					return false;
				}
				if (total > 0) {
					send(id, STATUS_DOWNLOAD, (int) ((index * 100 + done * 100 / total) / count));
				}
				return true;
			}
		});
	}

	private void unpack(final String id, File zip) throws IOException {
		FileUtils.unzip(zip, getExternalFilesDir(null), new FileUtils.ProgressListener() {
			@Override
			public boolean onProgress(long done, long total) {
				send(id, STATUS_UNPACK, (int) (done * 100 / total));
				return true;
			}
		});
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
