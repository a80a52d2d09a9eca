/*
 * Runs the whole record path on the main activity. The test installs the content against the stub
 * server, scripts the microphone, toggles the record button twice, then checks the recorded
 * fragments, replay mode and the saved MP4. run() advances the looper in 10 ms steps while also
 * sleeping in real time, so both posted work and background threads make progress. The waits
 * follow the order the app needs: install, scene started, recording finished, dialog 10 shown. The
 * saved file is parsed with VideoShareTest.tracks.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.talkingfox.video.log.VideoFragment;
import com.solvoro.talkingfox.video.share.SaveToGalleryShare;
import com.solvoro.vad.SpeechSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Recording: record, speak, stop gives dialog 10; play replays until Back; save renders what was recorded. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {
	private ActivityController<TalkingFoxActivity> controller;
	private TalkingFoxActivity activity;

	@After
	public void close() {
		if (activity != null) {
			// The controller is destroyed only if the activity was built, since a failed install
			// wait leaves both fields null.
			controller.pause().stop().destroy();
		}
	}

	/** Lets the fake clock and the main looper run until the condition holds. */
	private static void run(BooleanSupplier condition) throws InterruptedException {
		// Up to 3000 rounds of 10 ms looper time plus a 10 ms sleep; the condition is checked once
		// more after the loop, so success on the last round is not reported as a timeout.
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private Dialog shown(int id) {
		Dialog dialog = shadowOf(activity).getDialogById(id);
		// Yields null both when the dialog was never created and when it is no longer showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void recordSpeakStopReplayAndSave() throws Exception {
		StubServer server = StubServer.start();
		try {
			InstallationManager installer = InstallationManager.getInstance(RuntimeEnvironment.getApplication());
			installer.startInstallation(true);
			run(() -> installer.getInstallationState() == InstallationManager.InstallationState.IDLE && !installer.hasToInstall());
		} finally {
			// The server is needed only for the install, so it is stopped in finally even when the
			// install wait fails.
			server.stop();
		}
		SpeechSignal.microphone(0, SpeechSignal.noise(1.5, 60), SpeechSignal.speech(1.2));
		controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		activity = controller.get();
		run(() -> activity.sceneStarted);

		// The first click starts recording; once a sample file exists and the engine is back to
		// IDLE, the second click stops it and should show dialog 10.
		activity.checkButton.performClick();
		run(() -> activity.sceneController.getLastSampleFilePath() != null
				&& activity.animationEngine.getState() == AnimationEngine.State.IDLE);
		activity.checkButton.performClick();
		run(() -> shown(10) != null);
		String voice = null;
		int frames = 0;
		// The sound path is taken from the last fragment that has one, while frame counts are
		// summed over all fragments.
		for (VideoFragment fragment : activity.videoFragments) {
			voice = fragment.getSoundPath() != null ? fragment.getSoundPath() : voice;
			frames += fragment.getFramePaths().size();
		}
		assertNotNull(voice);
		// The voice file must hold more than a 44-byte WAV header plus 8000 bytes of samples.
		assertTrue(new File(voice).length() > 44 + 8000);
		assertTrue(frames > 2);

		// Play enters replay mode, where touch sequences are refused and the controls are hidden;
		// Back leaves it, unchecks the record button and brings the gallery button back.
		shown(10).findViewById(R.id.diag_video_action_button_play).performClick();
		assertTrue(activity.animationEngine.isReplayMode());
		assertFalse(activity.animationEngine.playSequence("touch_head"));
		assertEquals(View.GONE, activity.findViewById(R.id.controls_layout).getVisibility());
		activity.onBackPressed();
		assertFalse(activity.animationEngine.isReplayMode());
		assertFalse(activity.checkButton.isChecked());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_button).getVisibility());

		shown(10).findViewById(R.id.diag_video_action_button_save_to_gallery).performClick();
		// Saving renders in the background, and generateVideoController is null again once the
		// file is written to the gallery directory.
		run(() -> activity.generateVideoController == null);
		File[] saved = SaveToGalleryShare.getGalleryDir(activity).listFiles();
		byte[] mp4 = Files.readAllBytes(saved[0].toPath());
		List<String> tracks = VideoShareTest.tracks(mp4, 0, mp4.length, new ArrayList<String>());
		// splash, then the recording with its 1.2 s of voice: more than 2 s of video and sound
		assertTrue(tracks.toString(), Integer.parseInt(tracks.get(0).split(" ")[2]) > 20);
		// 2 * 8000 / 1024 is 15 in integer division, so the sound track needs at least 16 samples
		// and the video track at least 21.
		assertTrue(tracks.toString(), Integer.parseInt(tracks.get(1).split(" ")[2]) > 2 * 8000 / 1024);
	}
}
