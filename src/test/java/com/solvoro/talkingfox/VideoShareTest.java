/*
 * Tests each share target of dialog 10 against a hand-built recording instead of a live one.
 * @Before writes one second of sine voice to a WAV, makes two solid-colour frames and a splash,
 * sets them on the activity and opens the dialog. tap() clicks a target, drains the main looper
 * and waits until generateVideoController is cleared, meaning the MP4 at activity.videoPath has
 * been rendered. Each test then inspects the started intent, the stub server's video store or its
 * posts listing. png and tracks are package-visible so VideoRecordingTest can reuse them.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvoro.sounds.WavFileWriter;
import com.solvoro.stubs.server.StubServer;
import com.solvoro.stubs.server.VideoStore;
import com.solvoro.talkingfox.video.log.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;

/** Sharing: dialog 10's targets render the recording into an MP4 first, then share it. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {
	private ActivityController<TalkingFoxActivity> controller;
	private TalkingFoxActivity activity;
	private Dialog actions;

	@Before
	public void recording() throws Exception {
		controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		activity = controller.get();
		File dir = activity.getCacheDir();
		// 8000 samples at the writer's 8000 Hz give one second of sound; the sine advances 0.3 rad
		// per sample with amplitude 8000, well inside the 16-bit range.
		short[] voice = new short[8000];
		for (int i = 0; i < voice.length; i++) {
			voice[i] = (short) (8000 * Math.sin(i * 0.3));
		}
		WavFileWriter writer = new WavFileWriter(activity, 8000, null);
		VideoFragment fragment = new VideoFragment(200, writer.writeToFileAsync(voice));
		fragment.addFrame(png(dir, "a.png", 0xcc6600), 0);
		fragment.addFrame(png(dir, "b.png", 0x0066cc), 600);
		// The WAV is written asynchronously, so the test waits for the writer to finish before the
		// fragment is handed to the activity.
		InstallationTest.waitFor(writer::isFinished);
		activity.videoFragments = new LinkedList<VideoFragment>(List.of(fragment));
		// 96 x 128 is twice the 48 x 64 size of the PNG frames.
		activity.videoWidth = 96;
		activity.videoHeight = 128;
		activity.videoSplashPath = png(dir, "splash.png", 0xffffff);
		activity.showDialog(10);
		// The dialog is kept so tap can find its buttons; the upload tests replace their own
		// reference with the form dialog.
		actions = ShadowDialog.getLatestDialog();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	static String png(File dir, String name, int rgb) throws Exception {
		// Fills a 48 x 64 RGB image with one colour and writes it as PNG, returning the absolute
		// path the activity fields take.
		BufferedImage image = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 64; y++)
				image.setRGB(x, y, rgb);
		File file = new File(dir, name);
		ImageIO.write(image, "png", file);
		return file.getAbsolutePath();
	}

	private void tap(int button) throws Exception {
		actions.findViewById(button).performClick();
		// The click may only post work; idling runs it before waiting for the render to finish.
		shadowOf(Looper.getMainLooper()).idle();
		InstallationTest.waitFor(() -> activity.generateVideoController == null);
	}

	/** "handler codec samples" of each track of an MP4 file, read from its boxes. */
	static List<String> tracks(byte[] mp4, int from, int to, List<String> found) {
		// Walks MP4 boxes, each of which starts with a 4-byte big-endian size and a 4-character
		// type. Container types listed in the string are walked recursively within their own
		// bounds. hdlr starts a new entry with its handler type at offset 16, after size, type,
		// version/flags and pre-defined. stsd appends the first sample entry's format at offset
		// 20, after the entry count and that entry's size. stsz appends the sample count at offset
		// 16, after version/flags and the sample size. Because hdlr comes before stbl inside a
		// track, each track yields one "handler codec samples" string.
		for (int p = from; p + 8 <= to;) {
			int size = ByteBuffer.wrap(mp4, p, 4).getInt();
			String type = new String(mp4, p + 4, 4, StandardCharsets.US_ASCII);
			if ("moov trak mdia minf stbl".contains(type)) {
				tracks(mp4, p + 8, p + size, found);
			} else if (type.equals("hdlr")) {
				found.add(new String(mp4, p + 16, 4, StandardCharsets.US_ASCII));
			} else if (type.equals("stsd")) {
				found.add(found.remove(found.size() - 1) + " " + new String(mp4, p + 20, 4, StandardCharsets.US_ASCII));
			} else if (type.equals("stsz")) {
				found.add(found.remove(found.size() - 1) + " " + ByteBuffer.wrap(mp4, p + 16, 4).getInt());
			}
			p += size;
		}
		return found;
	}

	@Test
	public void emailSendsTheVideo() throws Exception {
		tap(R.id.diag_video_action_button_send_via_email);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The email target starts a chooser for result with request code 32, and its EXTRA_INTENT
		// is the ACTION_SEND carrying the rendered file as EXTRA_STREAM.
		assertEquals(32, started.requestCode);
		Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(activity.videoPath, video.getPath());
		assertTrue(new File(activity.videoPath).length() > 0);
	}

	@Test
	public void vkButtonOnlyWithVkAppWhichGetsTheVideo() throws Exception {
		// Hidden while nothing resolves the intent; after a ResolveInfo is registered for that
		// exact intent, the dialog is removed and shown again so the button's visibility is
		// recomputed when it is rebuilt.
		assertEquals(View.GONE, actions.findViewById(R.id.diag_video_action_button_post_to_vk).getVisibility());
		Intent vk = new Intent(Intent.ACTION_SEND).setType("video/mp4").setPackage("com.vkontakte.android");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.vkontakte.android";
		app.activityInfo.name = "SendActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(vk, app);
		activity.removeDialog(10);
		activity.showDialog(10);
		actions = ShadowDialog.getLatestDialog();
		tap(R.id.diag_video_action_button_post_to_vk);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// This target starts its send intent for result with request code 44, aimed at the
		// registered package and carrying the rendered file.
		assertEquals(44, started.requestCode);
		assertEquals("com.vkontakte.android", started.intent.getPackage());
		assertEquals(activity.videoPath, ((Uri) started.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void youTubeUploadReachesServerAndOffersLink() throws Exception {
		StubServer server = StubServer.start();
		try {
			// This button renders first and then opens an upload form; filling it in and pressing
			// upload sends the file to the stub server, after which dialog 11 appears.
			tap(R.id.diag_video_action_button_post_to_youtube);
			Dialog form = ShadowDialog.getLatestDialog();
			((TextView) form.findViewById(R.id.title)).setText("Fox says hi");
			((TextView) form.findViewById(R.id.username)).setText("fox");
			((TextView) form.findViewById(R.id.password)).setText("secret");
			form.findViewById(R.id.btn_upload).performClick();
			InstallationTest.waitFor(() -> shadowOf(activity).getDialogById(11) != null);

			List<VideoStore.Video> videos = VideoStore.get().all();
			// The newest stored video is this upload; only the start of its title is checked, and
			// its file must match the rendered one byte for byte in length.
			VideoStore.Video uploaded = videos.get(videos.size() - 1);
			assertTrue(uploaded.title.startsWith("Fox says hi"));
			assertEquals("fox", uploaded.login);
			assertEquals(new File(activity.videoPath).length(), uploaded.file.length());

			AlertDialog offer = (AlertDialog) shadowOf(activity).getDialogById(11);
			assertEquals(activity.getString(R.string.video_title_dialog_message), shadowOf(offer).getMessage());
			// Accepting the offer starts a chooser whose inner intent carries the watch link built
			// from the stored video's id.
			offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent link = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("http://localhost:8765/video/watch/" + uploaded.id, link.getStringExtra(Intent.EXTRA_TEXT));
		} finally {
			server.stop();
		}
	}

	@Test
	public void facebookPostsToSocialService() throws Exception {
		StubServer server = StubServer.start();
		try {
			tap(R.id.diag_video_action_button_post_to_facebook);
			// Waits for any toast, then expects the done message; the posts listing must end with
			// the service, the share title and the rendered file's length.
			InstallationTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(activity.getString(R.string.social_post_done), ShadowToast.getTextOfLatestToast());
			String posts = new String(new URL("http://localhost:8765/social/posts").openStream().readAllBytes());
			assertTrue(posts, posts.endsWith(" facebook " + activity.getString(R.string.facebook_video_share_title) + " "
					+ new File(activity.videoPath).length()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void emptyUploadFormIsRefused() throws Exception {
		// Counted first so the test can show nothing new was stored: with only a title filled in,
		// the form shows the not-filled-in toast and stays open, and no server is even running.
		int stored = VideoStore.get().all().size();
		tap(R.id.diag_video_action_button_post_to_youtube);
		Dialog form = ShadowDialog.getLatestDialog();
		((TextView) form.findViewById(R.id.title)).setText("Only a title");
		form.findViewById(R.id.btn_upload).performClick();
		assertEquals(activity.getString(R.string.video_youtube_upload_form_not_filled_in), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		assertEquals(stored, VideoStore.get().all().size());
	}
}
