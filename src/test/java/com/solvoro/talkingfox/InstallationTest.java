/*
 * Runs the first-start install flow of TalkingFoxActivity under Robolectric. It covers the
 * confirmation question, download and unpacking from a StubServer with progress, restart into the
 * scene, and the error dialog when no server runs. The shared waitFor polls for up to 20 s of
 * wall-clock time and drains the main looper between polls so results posted by background work
 * arrive. Which dialog comes first depends on the earlier-attempt flag kept by PreferencesHelper.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.talkingfox.preferences.PreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The install question, the download with progress, the scene or the error dialog. */
@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
	/**
	 * Started only where a server is needed; the error test relies on none listening.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked before each sleep, so a condition that never holds fails
			// after 20 s instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void agreeDownloadsUnpacksAndRestartsIntoScene() throws Exception {
		server = StubServer.start();
		TalkingFoxActivity activity = Robolectric.buildActivity(TalkingFoxActivity.class).setup().get();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.installation_confirmation_question), shadowOf(question).getMessage());

		question.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// dialog 5 came next (a quick local install may have closed it already)
		final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Agreeing records the attempt in preferences before the download has finished.
		assertTrue(new PreferencesHelper(activity).didTryToDownloadBefore());

		// The activity finishes itself once the files are unpacked, which marks the end of the
		// install.
		waitFor(activity::isFinishing);
		// The progress dialog captured earlier reads 100 even if it has already closed.
		assertEquals(100, progress.getProgress());
		File files = activity.getExternalFilesDir(null);
		assertTrue(new File(files, activity.getString(R.string.animation_file_name)).isFile());
		assertFalse(InstallationManager.getInstance(activity).hasToInstall());

		// The restart intent targets TalkingFoxActivity itself; an activity built from it gets an
		// engine because the install is complete.
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(TalkingFoxActivity.class.getName(), restart.getComponent().getClassName());
		ActivityController<TalkingFoxActivity> scene = Robolectric.buildActivity(TalkingFoxActivity.class, restart).setup();
		assertNotNull(scene.get().animationEngine);
		scene.pause().stop().destroy();
	}

	@Test
	public void startAfterTryShowsProgressThenErrorWhenServerDown() throws Exception {
		// A remembered earlier try skips the question and shows the progress dialog first.
		new PreferencesHelper(RuntimeEnvironment.getApplication()).setTriedToDownload(true);
		final TalkingFoxActivity activity = Robolectric.buildActivity(TalkingFoxActivity.class).setup().get();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);

		// No server runs here, so the download fails and an AlertDialog replaces the progress
		// dialog.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.installation_error_installation_error), shadowOf(error).getMessage());
		assertEquals(InstallationManager.InstallationState.ERROR, activity.installationManager.getInstallationState());

		// The neutral button closes the app and moves the manager from ERROR back to IDLE.
		error.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(InstallationManager.InstallationState.IDLE, activity.installationManager.getInstallationState());
	}

	@Test
	public void disagreeClosesTheApp() {
		TalkingFoxActivity activity = Robolectric.buildActivity(TalkingFoxActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Refusing leaves no record of a try, so the next start asks the question again rather
		// than showing progress.
		assertFalse(new PreferencesHelper(activity).didTryToDownloadBefore());
	}
}
