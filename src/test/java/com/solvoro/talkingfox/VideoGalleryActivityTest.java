/*
 * Drives the video gallery screen under Robolectric against a stub server. Each test seeds the
 * server through a YouTubeController, opens the gallery and polls its list adapter until the list
 * reflects the server's data. Titles carry a per-instance prefix so only this test's videos are
 * counted, and mine() reduces each one to a single letter in list order, so an ordering reads as a
 * short string like "CBA". waitFor drains the main looper between polls so results posted from
 * background loads can reach the list. The network-error test starts no server at all.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.youtube.YouTubeController;
import com.solvoro.youtube.YouTubeController.VideoEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The gallery's lists, playing, rating, and the network error. */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryActivityTest {
	/**
	 * The nanoTime suffix makes the prefix unique per test instance, so videos that other tests
	 * leave in the store never match startsWith(tag).
	 */
	private final String tag = "gallery" + System.nanoTime() + "-";
	/**
	 * Used directly, outside the activity, to seed the server with uploads, views and ratings
	 * before the gallery opens.
	 */
	private final YouTubeController controller = new YouTubeController(new String[0], null, "fox", "");
	private StubServer server;
	private ActivityController<TalkingFoxActivity> main;

	/**
	 * Destroys the main activity before stopping the server; either field stays null in tests that
	 * never set it, e.g. the network-error test sets neither.
	 */
	@After
	public void stopServer() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Polls for up to 20 s, sleeping 20 ms and idling the main looper each round; the deadline is
	 * asserted before each sleep, so it fails with "timed out" once 20 s pass with the condition
	 * still false.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Uploads a video tagged with the app's keywords; returns its id. */
	private String upload(String name) throws Exception {
		// The file only has to exist with some bytes; its three bytes are never inspected.
		File file = File.createTempFile("video", ".mp4");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		String url = controller.upload(RuntimeEnvironment.getApplication().getString(R.string.video_upload_url), file,
				tag + name, "", new String[] { "talking fox" }, "tester", "secret");
		// upload returns the video's URL and the id is whatever follows the last '/', so
		// ".../x/abc" gives "abc".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** The names of this test's videos in the gallery list, in its order. */
	private String mine(ListView list) {
		// Each matching title contributes the first character after the prefix, so uploads named
		// "A", "B", "C" listed newest first give "CBA".
		StringBuilder names = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String title = ((VideoEntry) adapter.getItem(i)).title;
			if (title.startsWith(tag)) {
				names.append(title.charAt(tag.length()));
			}
		}
		return names.toString();
	}

	private static VideoEntry entry(ListView list, String id) {
		int i = position(list, id);
		// Returns null while the video has not appeared yet, which lets callers poll on
		// entry(list, id) != null.
		return i < 0 ? null : (VideoEntry) list.getAdapter().getItem(i);
	}

	private static int position(ListView list, String id) {
		// Linear search by id, returning -1 when absent; callers look the position up again each
		// time because the list can reload or reorder between calls.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((VideoEntry) list.getAdapter().getItem(i)).id.equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static String flurryLog() {
		StringBuilder log = new StringBuilder();
		// Joins every message logged under the "FlurryAgent" tag, one per line, so tests can check
		// event names with contains.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void listsComeNewestMostViewedAndMostLikedFirst() throws Exception {
		server = StubServer.start();
		String url = RuntimeEnvironment.getApplication().getString(R.string.video_gallery_url);
		String a = upload("A");
		String b = upload("B");
		String c = upload("C");
		// Views: B twice, C once, A none, which gives the most-viewed order B, C, A.
		controller.countView(url, b);
		controller.countView(url, b);
		controller.countView(url, c);
		// Likes: A twice, C once, B one dislike, which gives the most-liked order A, C, B.
		controller.rate(url, a, true);
		controller.rate(url, a, true);
		controller.rate(url, c, true);
		controller.rate(url, b, false);

		// opened as the app does: the main screen's gallery button, once the fox is installed
		InstallationManager installer = InstallationManager.getInstance(RuntimeEnvironment.getApplication());
		installer.startInstallation(true);
		// The main activity is built only after the installer is idle and reports nothing left to
		// install.
		waitFor(() -> installer.getInstallationState() == InstallationManager.InstallationState.IDLE && !installer.hasToInstall());
		main = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		main.get().findViewById(R.id.gallery_button).performClick();
		// Robolectric records the started intent instead of launching it, so the test builds the
		// gallery itself from that same intent.
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(VideoGalleryActivity.class.getName(), open.getComponent().getClassName());
		VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class, open).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.video_feed_list);
		// The first list shown is the newest-first one: uploads made in the order A, B, C read
		// "CBA".
		waitFor(() -> mine(list).equals("CBA"));
		activity.findViewById(R.id.btn_top).performClick();
		waitFor(() -> mine(list).equals("BCA"));
		activity.findViewById(R.id.btn_favorites).performClick();
		waitFor(() -> mine(list).equals("ACB"));
		// By now all three list buttons have been used, so each one should have logged its event
		// name.
		String log = flurryLog();
		assertTrue(log.contains("UsersVideo_new") && log.contains("UsersVideo_favorites") && log.contains("UsersVideo_best"));
	}

	@Test
	public void tapPlaysAndCountsViewAndRatingsChangeCounts() throws Exception {
		server = StubServer.start();
		// Uploaded before the gallery opens, so its first load can contain the video.
		final String id = upload("D");
		VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.video_feed_list);
		waitFor(() -> entry(list, id) != null);

		// The item click should both start a view intent for the entry's watch URL and count a
		// view on the server, which the reloaded entry then shows as views == 1.
		list.performItemClick(null, position(list, id), 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(entry(list, id).watchUrl, play.getDataString());
		waitFor(() -> entry(list, id).views == 1);

		// getView with no convertView builds a fresh row bound to the current entry; it is rebuilt
		// after each rating because the button texts are set when the row is bound.
		View row = list.getAdapter().getView(position(list, id), null, list);
		row.findViewById(R.id.like_btn).performClick();
		waitFor(() -> entry(list, id).likes == 1);
		row = list.getAdapter().getView(position(list, id), null, list);
		// One like and no dislikes show 100% on the like button; after one dislike each button
		// shows its share of the 2 votes, 50%.
		assertEquals("100%", ((Button) row.findViewById(R.id.like_btn)).getText().toString());
		row.findViewById(R.id.dislike_btn).performClick();
		waitFor(() -> entry(list, id).dislikes == 1);
		row = list.getAdapter().getView(position(list, id), null, list);
		assertEquals("50%", ((Button) row.findViewById(R.id.like_btn)).getText().toString());
		assertEquals("50%", ((Button) row.findViewById(R.id.dislike_btn)).getText().toString());
		String log = flurryLog();
		assertTrue(log.contains("UsersVideo_play") && log.contains("UsersVideo_like") && log.contains("UsersVideo_dislike"));
	}

	@Test
	public void serverDownShowsNetworkError() throws Exception {
		// With no StubServer running, the gallery's load fails and the test waits for the general
		// network-error toast.
		final VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class).setup().get();
		waitFor(() -> activity.getString(R.string.video_gallery_general_network_error).equals(ShadowToast.getTextOfLatestToast()));
	}
}
