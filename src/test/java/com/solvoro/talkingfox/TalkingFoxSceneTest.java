/*
 * Installs the scene from a StubServer before each test, then builds TalkingFoxActivity with a
 * scripted microphone from SpeechSignal. It records every frame path the AnimationEngine shows,
 * cut to start at skins/. The tests wait on those frames and on engine and activity state to check
 * listening before talking, a resume after a stop, a head tap pausing the recorder, the frames
 * freezing while the screen is off, and the dialog for a failing microphone. waitFor polls up to
 * 500 rounds of 20 ms and drains the main looper each round.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.vad.SpeechSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The installed scene in the activity: start, speech, leaving and screen off/on, microphone error. */
@RunWith(RobolectricTestRunner.class)
public class TalkingFoxSceneTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A copy-on-write list, so the test can iterate it while the engine's callback keeps adding
	 * frames.
	 */
	private final List<String> frames = new CopyOnWriteArrayList<String>();
	private StubServer server;
	private ActivityController<TalkingFoxActivity> controller;
	private TalkingFoxActivity activity;

	@Before
	public void install() throws Exception
	{
		server = StubServer.start();
		final InstallationManager installer = InstallationManager.getInstance(app);
		installer.startInstallation(true);
		waitFor(() -> installer.getInstallationState() == InstallationManager.InstallationState.IDLE
				&& !installer.hasToInstall());
	}

	@After
	public void stop()
	{
		if (activity != null)
			controller.pause().stop().destroy();
		server.stop();
	}

	private void start(short[]... microphone)
	{
		// The script is set before setup, because recording can begin during the activity's first
		// setup.
		SpeechSignal.microphone(0, microphone);
		controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		activity = controller.get();
		activity.animationEngine.setOnFrameChangedListener(new AnimationEngine.OnFrameChangedListener()
		{
			public void onFrameChanged(String framePath)
			{
				frames.add(framePath.substring(framePath.indexOf("skins/")));
			}
		});
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// At most 500 rounds of 20 ms, about 10 s plus looper work, then one final check that
		// fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private int firstFrame(String prefix)
	{
		// Gives the index of the first frame with the prefix, or -1 when none has been shown;
		// comparing two indexes orders two phases.
		for (int i = 0; i < frames.size(); i++)
			if (frames.get(i).startsWith(prefix))
				return i;
		return -1;
	}

	@Test
	public void speechMakesTheFoxListenThenTalk() throws Exception
	{
		start(SpeechSignal.noise(1.5, 60), SpeechSignal.speech(1.2));
		View controls = activity.findViewById(R.id.controls_layout);
		// The controls stay invisible until the scene has started.
		assertEquals(View.INVISIBLE, controls.getVisibility());
		waitFor(() -> activity.isSceneStarted());
		assertEquals(View.VISIBLE, controls.getVisibility());
		// A talk frame followed by the engine back at IDLE means the speech was repeated.
		waitFor(() -> firstFrame("skins/orange/talk_") >= 0
				&& activity.animationEngine.getState() == AnimationEngine.State.IDLE);
		int listening = firstFrame("skins/orange/listen_");
		// The frame list is the failure message; a listen frame has to come before the first talk
		// frame.
		assertTrue(frames.toString(), listening >= 0 && listening < firstFrame("skins/orange/talk_"));
		// After talking, the last frame shown comes from the idle sequence.
		waitFor(() -> frames.get(frames.size() - 1).startsWith("skins/orange/idle_"));
	}

	@Test
	public void stopWhileTheNoiseIsMeasuredStartsTheSceneOnReturn() throws Exception
	{
		// the activity's first setup can take a second of the noise
		start(SpeechSignal.noise(3, 60), SpeechSignal.speech(1.2));
		// A full stop and return while the 3 s of noise is still being measured.
		controller.pause().stop().restart().resume();
		// the fox asks for the recorder 100 ms (Robolectric clock) after the scene resumed
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Back in the scene, the fox reaches LISTENING with the scene started.
		waitFor(() -> activity.isSceneStarted() && activity.animationEngine.getState() == AnimationEngine.State.LISTENING);
	}

	@Test
	public void tapOnTheHeadPlaysItsReactionThenListeningResumes() throws Exception
	{
		start(SpeechSignal.noise(1.5, 60));
		waitFor(() -> activity.isSceneStarted() && !frames.isEmpty());
		View surface = activity.findViewById(R.id.surface_view);
		// A touch at 160,120 on the surface lands on the head, which the head_ frames confirm.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 120, 0));
		waitFor(() -> firstFrame("skins/orange/head_") >= 0);
		// The recorder task is paused while the head reaction plays.
		assertTrue(activity.sceneController.audioRecordTask.isPaused());
		waitFor(() -> activity.animationEngine.getState() == AnimationEngine.State.IDLE);
		// the controller restarts the recorder 300 ms (Robolectric clock) after the fox is idle
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		waitFor(() -> !activity.sceneController.audioRecordTask.isPaused());
	}

	@Test
	public void screenOffPausesTheSceneUntilScreenOn() throws Exception
	{
		start(SpeechSignal.noise(1.5, 60));
		controller.windowFocusChanged(true);
		waitFor(() -> activity.isSceneStarted() && !frames.isEmpty());
		// Screen broadcasts are sent through the application, and idling delivers them to the
		// activity's receiver.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		int count = frames.size();
		// the idle sequence changes its frame at least every 1.8 s
		Thread.sleep(2300);
		// 2.3 s is longer than the 1.8 s between idle frames, so an unchanged count shows the
		// animation stopped.
		assertEquals(count, frames.size());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// After screen on, new frames appear again.
		waitFor(() -> frames.size() > count);
	}

	@Test
	public void failingMicrophoneShowsDialogWhoseBackClosesTheApp() throws Exception
	{
		// The microphone reports ERROR_INVALID_OPERATION, so the activity is built directly,
		// without a scripted signal or the frame listener.
		SpeechSignal.microphone(AudioRecord.ERROR_INVALID_OPERATION);
		controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		activity = controller.get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.mic_dialog_message), shadowOf(dialog).getMessage().toString());
		// Back on the dialog finishes the activity at once, with no looper idle needed.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
