package com.solvoro.talkingfox.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the status broadcasts of DownloadService for one download id and dispatches them.
 */
public abstract class DownloadStatusBroadcastReceiver extends BroadcastReceiver {

	private final String id;

	public DownloadStatusBroadcastReceiver(String id) {
		this.id = id;
	}

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(DownloadService.ACTION_DOWNLOAD_STATUS));
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!id.equals(intent.getStringExtra(DownloadService.EXTRA_ID))) {
			return;
		}
		int value = intent.getIntExtra(DownloadService.EXTRA_VALUE, 0);
		switch (intent.getIntExtra(DownloadService.EXTRA_STATUS, -1)) {
		case DownloadService.STATUS_DOWNLOAD:
			onDownloadProgress(value);
			break;
		case DownloadService.STATUS_UNPACK:
			onUnpackProgress(value);
			break;
		case DownloadService.STATUS_WAIT:
			onWait();
			break;
		case DownloadService.STATUS_ERROR:
			onError();
			break;
		case DownloadService.STATUS_CANCEL:
			onCancel();
			break;
		case DownloadService.STATUS_FINISH:
			onFinish();
			break;
		default:
			break;
		}
	}

	/** Download percent, 0 to 100, over all the packages of the id. */
	protected abstract void onDownloadProgress(int value);

	/** Unpack percent, 0 to 100, of the package being unpacked. */
	protected abstract void onUnpackProgress(int value);

	/** The download is queued or connecting. */
	protected abstract void onWait();

	protected abstract void onError();

	protected abstract void onCancel();

	protected abstract void onFinish();
}
