/*
 * Exercises AnimationEngine on the fox content under stubs/content/fox while the engine runs its
 * own loop. Listeners record each frame as "skin/file", each state change by name, and every audio
 * byte written to an AudioTrack. The engine reads its sound level from the level field, so a test
 * can steer the mouth frames by setting it. The audio listener is registered before start and
 * removed after the engine is destroyed, because ShadowAudioTrack keeps its listeners in static
 * state. waitFor polls in real time for about 3 s.
 */
package com.solvoro.talkingfox.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.solvoro.talkingfox.animation.interactivity.InteractivityEventListener;
import com.solvoro.talkingfox.animation.interactivity.InteractivityListener;
import com.solvoro.talkingfox.animation.interactivity.InteractivityType;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The engine on the placeholder fox package: frames following the level, touch zones and their sounds, skins. */
@RunWith(RobolectricTestRunner.class)
public class AnimationEngineTest
{
	/**
	 * Relative path, resolved against the directory the tests run in.
	 */
	static final File FOX = new File("stubs/content/fox");

	/**
	 * Copy-on-write lists, because the engine's thread appends while the test thread reads.
	 */
	private final List<String> frames = new CopyOnWriteArrayList<String>();
	private final List<String> states = new CopyOnWriteArrayList<String>();
	private final AtomicInteger played = new AtomicInteger();
	private final AtomicInteger level = new AtomicInteger();
	private final ShadowAudioTrack.OnAudioDataWrittenListener capture = new ShadowAudioTrack.OnAudioDataWrittenListener()
	{
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format)
		{
			played.addAndGet(data.length);
		}
	};
	private AnimationEngine engine;

	@Before
	public void setUp()
	{
		Context context = RuntimeEnvironment.getApplication();
		ShadowAudioTrack.addAudioDataListener(capture);
		AnimationSet set = AnimationSet.load(new File(FOX, "scene.xml"), new File(FOX, "skins/orange").getPath(),
				new File(FOX, "fox_sounds.wav").getPath());
		engine = new AnimationEngine(new SurfaceView(context), set, InternalSoundPlayer.getInstance(context), null);
		engine.setOnFrameChangedListener(new AnimationEngine.OnFrameChangedListener()
		{
			public void onFrameChanged(String framePath)
			{
				// Keeps only the folder and file name, so ".../skins/orange/idle_0.png" becomes
				// "orange/idle_0.png" and assertions do not depend on the absolute path.
				frames.add(new File(framePath).getParentFile().getName() + "/" + new File(framePath).getName());
			}
		});
		engine.setStateChangedListener(new AnimationEngine.StateChangeListener()
		{
			public void onStateChanged(AnimationEngine.State state)
			{
				states.add(state.name());
			}

			public void onSoundStateChanged(AnimationEngine.State state, boolean restart)
			{
				states.add("sound " + state + " " + restart);
			}
		});
		// Ignores the requested range and returns whatever level the test last set.
		engine.setSoundLevelProvider((from, to) -> level.get());
		engine.start();
	}

	@After
	public void tearDown()
	{
		engine.onActivityDestroyed();
		ShadowAudioTrack.removeAudioDataListener(capture);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 300 tries 10 ms apart, then one final check that raises "timed out".
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue("timed out", condition.getAsBoolean());
	}

	private String lastFrame()
	{
		// Returns "" before the first frame, so equals and startsWith checks simply fail and keep
		// polling.
		return frames.isEmpty() ? "" : frames.get(frames.size() - 1);
	}

	@Test
	public void listeningAndTalkingFramesFollowStateAndLevel() throws Exception
	{
		waitFor(() -> lastFrame().equals("orange/idle_0.png"));
		engine.startListening();
		waitFor(() -> lastFrame().startsWith("orange/listen_"));
		// a voice being played with level 3 switches to talking with the widest mouth
		level.set(3);
		waitFor(() -> lastFrame().equals("orange/talk_3.png"));
		level.set(1);
		waitFor(() -> lastFrame().equals("orange/talk_1.png"));
		engine.stopTalking();
		engine.stopListening();
		waitFor(() -> lastFrame().startsWith("orange/idle_"));
		// The exact list shows no sound-state callback fired, since those would add entries
		// starting with "sound".
		assertEquals("[LISTENING, TALKING, IDLE]", states.toString());
	}

	@Test
	public void tapInsideZonePlaysReactionWithItsSound() throws Exception
	{
		List<InteractivityType> events = new CopyOnWriteArrayList<InteractivityType>();
		// a 160 px wide display shows the 320 px wide animation at half size
		InteractivityListener touch = new InteractivityListener(RuntimeEnvironment.getApplication(), null, engine, 320, 480,
				160, (InteractivityEventListener) events::add);
		assertFalse(touch.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertTrue(states.isEmpty());

		assertTrue(touch.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 60, 0)));
		assertEquals(Collections.singletonList(InteractivityType.HEAD), events);
		// the 1.2 s clip of 8 kHz 16-bit sound
		waitFor(() -> played.get() >= 19200);
		assertEquals(19200, played.get());
	}

	@Test
	public void otherSkinSelectsOtherImages() throws Exception
	{
		waitFor(() -> lastFrame().startsWith("orange/idle"));
		// Changing the skin path on the live set redirects the following frames and the splash
		// image without restarting the engine.
		engine.getAnimationSet().setSkinPath(new File(FOX, "skins/white").getPath());
		engine.startListening();
		waitFor(() -> lastFrame().startsWith("white/listen_"));
		assertTrue(engine.getAnimationSet().getVideoSplashPath().endsWith("white/splash.png"));
	}
}
