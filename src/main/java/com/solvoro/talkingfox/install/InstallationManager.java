package com.solvoro.talkingfox.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Downloads the fox's animation package from the content server (R.string.animation_url_string) on its
 * own thread and unpacks it as-is into getExternalFilesDir(null). Progress goes to the one listener set,
 * on the main thread.
 */
public class InstallationManager {
	private static final String logTag = InstallationManager.class.getSimpleName();

	/** Names of the files the last complete unpack wrote, one a line; written after the last entry. */
	static final String INSTALLED_LIST_NAME = "installed_package.lst";
	private static final String DOWNLOAD_FILE_NAME = "animation_package.zip";

	public enum InstallationState {
		IDLE, DOWNLOADING, UNPACKING, ERROR
	}

	public interface InstallationProgressListener {
		void onProgress(InstallationState state, int progress);

		void onFinish(boolean successfully);

		void onError();
	}

	private static InstallationManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile InstallationState state = InstallationState.IDLE;
	private InstallationProgressListener listener;
	private int lastProgress;

	private InstallationManager(Context context) {
		this.context = context;
	}

	public static synchronized InstallationManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new InstallationManager(appContext);
		}
		return instance;
	}

	public InstallationState getInstallationState() {
		return state;
	}

	public void setInstallationProgressListener(InstallationProgressListener listener) {
		this.listener = listener;
	}

	/** True while the package is missing or was not completely unpacked. */
	public boolean hasToInstall() {
		File destDir = context.getExternalFilesDir(null);
		if (!new File(destDir, context.getString(R.string.animation_file_name)).isFile()
				|| !new File(destDir, context.getString(R.string.audio_file_name)).isFile()) {
			return true;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(destDir, INSTALLED_LIST_NAME)));
			try {
				String name;
				while ((name = reader.readLine()) != null) {
					if (!new File(destDir, name).isFile()) {
						return true;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return true;
		}
		return false;
	}

	/** A failed installation goes back to IDLE; a running one is left alone. */
	public void reset() {
		if (state == InstallationState.ERROR) {
			state = InstallationState.IDLE;
		}
	}

	/** Starts downloading unless an installation runs; without force an installed package just finishes. */
	public void startInstallation(boolean force) {
		if (state == InstallationState.DOWNLOADING || state == InstallationState.UNPACKING) {
			return;
		}
		if (!force && !hasToInstall()) {
			finish(true);
			return;
		}
		state = InstallationState.DOWNLOADING;
		lastProgress = -1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				install();
			}
		}, logTag).start();
	}

	private void install() {
		File destDir = context.getExternalFilesDir(null);
		File zip = new File(context.getCacheDir(), DOWNLOAD_FILE_NAME);
		boolean success = false;
		try {
			progress(0);
			FileUtils.download(context.getString(R.string.animation_url_string), zip, progressListener);
			state = InstallationState.UNPACKING;
			lastProgress = -1;
			progress(0);
			unpack(zip, destDir);
			success = !hasToInstall();
		} catch (IOException e) {
			Log.e(logTag, "installation failed", e);
		} finally {
			zip.delete();
		}
		Log.d(logTag, "installation finished, success " + success);
		if (success) {
			state = InstallationState.IDLE;
			finish(true);
		} else {
			state = InstallationState.ERROR;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError();
					}
				}
			});
		}
	}

	private final FileUtils.ProgressListener progressListener = new FileUtils.ProgressListener() {
		@Override
		public boolean onProgress(long done, long total) {
			progress(percent(done, total));
			return true;
		}
	};

	private void unpack(File zip, File destDir) throws IOException {
		new File(destDir, INSTALLED_LIST_NAME).delete();
		List<String> names = FileUtils.unzip(zip, destDir, progressListener);
		FileWriter writer = new FileWriter(new File(destDir, INSTALLED_LIST_NAME));
		try {
			for (String name : names) {
				writer.write(name + "\n");
			}
		} finally {
			writer.close();
		}
	}

	/** Percent of total done, 0 when the total is unknown. */
	static int percent(long done, long total) {
		return total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
	}

	private void progress(final int percent) {
		final InstallationState current = state;
		if (percent == lastProgress) {
			return;
		}
		lastProgress = percent;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onProgress(current, percent);
				}
			}
		});
	}

	private void finish(final boolean successfully) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFinish(successfully);
				}
			}
		});
	}
}
