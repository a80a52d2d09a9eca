/*
 * Runs DownloadService for two package ids and records the callbacks that a receiver registered
 * for one of the ids gets. Each id is given a single URL. download queues the start intent through
 * startDownload. It then builds the queued IntentService from the shadow application, handles the
 * intent synchronously, and idles the main looper so the status broadcasts are delivered.
 */
package com.solvoro.talkingfox.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();

	private void download(String id) {
		DownloadService.startDownload(id, new String[] { "http://localhost:1/content/aux/aliens_orange.zip" }, app);
		// startDownload only queues a start intent here, so the test takes that intent from the
		// shadow application and runs the service itself.
		Robolectric.buildIntentService(DownloadService.class, shadowOf(app).getNextStartedService()).create()
				.handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unreachablePackageEndsInErrorForItsIdOnly() {
		DownloadStatusBroadcastReceiver receiver = new DownloadStatusBroadcastReceiver("animation_aliens") {
			protected void onDownloadProgress(int value) {
				events.add("download");
			}

			protected void onUnpackProgress(int value) {
				events.add("unpack");
			}

			protected void onWait() {
				events.add("wait");
			}

			protected void onError() {
				events.add("error");
			}

			protected void onCancel() {
				events.add("cancel");
			}

			protected void onFinish() {
				events.add("finish");
			}
		};
		receiver.register(app);
		download("animation_aliens");
		download("animation_spider");
		receiver.unregister(app);
		// The expected list holds one wait and one error although two downloads ran, so the
		// receiver reacts only to the status of the id it was built with, and the single URL ends
		// in an error.
		assertEquals("[wait, error]", events.toString());
	}
}
