/*
 * Runs one render thread that, every pass, picks the frame for the current state from the time
 * elapsed since stateStart and draws it only when it differs from the last one. Calls from other
 * threads (start, state changes, sequences, replay, pause, resume) change the shared fields under
 * lock and notifyAll to wake a paused thread. State changes go through changeState, which accepts
 * a move only from the listed states. start() must come first: before it, every state change and
 * sequence request is refused. onActivityDestroyed ends the thread for good and drops all
 * listeners.
 */
package com.solvoro.talkingfox.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solvoro.talkingfox.SoundLevelProvider;
import com.solvoro.talkingfox.install.AnimationPackage;
import com.solvoro.talkingfox.skins.Skin;
import com.solvoro.talkingfox.skins.SkinsManager;
import com.solvoro.talkingfox.sounds.InternalSoundPlayer;
import com.solvoro.talkingfox.statistics.StatisticsManager;
import com.solvoro.talkingfox.video.log.VideoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Renders the fox on the SurfaceView from its own thread: the looping "idle" and "listening"
 * sequences, the talking frame picked by the SoundLevelProvider's level, one-shot sequences
 * (touch reactions, extra animations) with their sounds, and the replay of a recording. Every
 * change of state goes to the StateChangeListener (SceneController), every frame shown to the
 * OnFrameChangedListener. Without a surface canvas the frames are only timed and reported.
 */
public class AnimationEngine implements Runnable, SurfaceHolder.Callback
{
	static final String logTag = AnimationEngine.class.getSimpleName();

	/** Animation sizes shipped as assets/animations/&lt;base&gt;_W_H.xml. */
	public static List<AnimationPackage> sAnimationPackageList = new ArrayList<AnimationPackage>();

	static
	{
		sAnimationPackageList.add(new AnimationPackage(320, 480));
		sAnimationPackageList.add(new AnimationPackage(480, 800));
	}

	public interface OnAnimationStartListener
	{
		void onAnimationStart();

		/**
		 * Codes (sequence names) whose start this listener wants to hear of; top = the sequence
		 * belongs to the installed set, not to an extra animation. null = none.
		 */
		Set<String> getDispatchedCodes(boolean top);
	}

	public interface OnFrameChangedListener
	{
		/** framePath = absolute path of the frame image now shown. */
		void onFrameChanged(String framePath);
	}

	/**
	 * States of the AnimationEngine, reported to its StateChangeListener.
	 */
	public enum State
	{
		IDLE, LISTENING, TALKING, INTERACTIVITY, REPLAYING
	}

	/**
	 * Engine -> SceneController callbacks.
	 */
	public interface StateChangeListener
	{
		/**
		 * Called after the engine went into state.
		 */
		void onStateChanged(State state);

		/**
		 * restart=false asks to start or resume the recorder (the engine resumed while idle),
		 * restart=true asks to stop it.
		 */
		void onSoundStateChanged(State state, boolean restart);
	}

	/**
	 * The render thread sleeps this long between passes, so it makes at most 25 passes a second.
	 * Timing comes from now() minus stateStart, not from counting passes, so a slow pass shifts no
	 * later frame.
	 */
	static final long FRAME_MS = 40;
	/**
	 * Delay between resume() and the request to restart the recorder. The render thread handles it
	 * through resumeNotifyAt, or a posted runnable does before start().
	 */
	static final long RESUME_NOTIFY_DELAY_MS = 100;

	private final SurfaceView surfaceView;
	private final AnimationSet set;
	private final InternalSoundPlayer soundPlayer;
	private final StatisticsManager statisticsManager;
	/**
	 * Guards state, stateStart, sequence, replay and the pause flags. The render thread waits on
	 * it while paused, so every path that can end a pause must call notifyAll.
	 */
	private final Object lock = new Object();
	/**
	 * Copy-on-write, so dispatchAnimationStart can iterate on any thread while listeners are
	 * added, removed or cleared.
	 */
	private final List<OnAnimationStartListener> startListeners = new CopyOnWriteArrayList<OnAnimationStartListener>();
	/**
	 * Decoded bitmaps keyed by frame path. Only draw() uses this map, and draw() runs only on the
	 * render thread.
	 */
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	/**
	 * The listeners are set from other threads and read on the render thread. Every use first
	 * copies the field to a local, so a null written by onActivityDestroyed cannot land between
	 * the check and the call.
	 */
	private volatile StateChangeListener stateListener;
	private volatile SoundLevelProvider soundLevelProvider;
	private volatile OnFrameChangedListener frameListener;

	private State state = State.IDLE;
	private long stateStart;
	private AnimationSet.Sequence sequence;
	private AnimationSet sequenceSet;
	private List<VideoFragment> replay;
	/**
	 * Index of the next replay fragment whose sound has not been played. Each pass tests only this
	 * fragment, so sounds start in list order, at most one per pass.
	 */
	private int replaySoundsPlayed;
	private boolean started;
	private boolean paused;
	/**
	 * Any state change, new sequence, new replay or resume() clears this flag. The paused flag is
	 * cleared only by resume() and startReplay.
	 */
	private boolean pausedUntilNextAction;
	private boolean destroyed;
	private boolean voiceDemo;
	/**
	 * Time on the now() scale at which the render thread asks the listener to resume the recorder;
	 * 0 means no request is pending. The request is dropped if the state leaves IDLE first.
	 */
	private long resumeNotifyAt;
	/**
	 * Forces the next computed frame to be drawn even when it equals lastFrame, for example after
	 * a new surface or a skin change.
	 */
	private volatile boolean redraw;
	private String lastFrame;
	private Thread thread;

	public AnimationEngine(SurfaceView surfaceView, AnimationSet set, InternalSoundPlayer soundPlayer, StatisticsManager statisticsManager)
	{
		this.surfaceView = surfaceView;
		this.set = set;
		this.soundPlayer = soundPlayer;
		this.statisticsManager = statisticsManager;
		surfaceView.getHolder().addCallback(this);
	}

	/**
	 * Milliseconds from the monotonic nanoTime clock, so changes to the wall clock cannot disturb
	 * frame timing. Only differences between two values mean anything.
	 */
	static long now()
	{
		return System.nanoTime() / 1000000L;
	}

	/**
	 * Starts the render thread in state IDLE.
	 */
	public void start()
	{
		synchronized (lock)
		{
			// A second call does nothing, and so does any call after onActivityDestroyed: a
			// destroyed engine cannot be started again.
			if (started || destroyed)
				return;
			started = true;
			stateStart = now();
			thread = new Thread(this, "AnimationEngine");
			thread.start();
		}
		// Called outside the lock so listener code never runs while holding it.
		dispatchAnimationStart(AnimationSet.IDLE, true);
	}

	public AnimationSet getAnimationSet()
	{
		return set;
	}

	public State getState()
	{
		synchronized (lock)
		{
			return state;
		}
	}

	public void setStateChangedListener(StateChangeListener listener)
	{
		stateListener = listener;
	}

	public void setSoundLevelProvider(SoundLevelProvider provider)
	{
		soundLevelProvider = provider;
	}

	public void setOnFrameChangedListener(OnFrameChangedListener listener)
	{
		frameListener = listener;
	}

	public void addOnAnimationStartListener(OnAnimationStartListener listener)
	{
		startListeners.add(listener);
	}

	public void removeOnAnimationStartListener(OnAnimationStartListener listener)
	{
		startListeners.remove(listener);
	}

	public void startListening()
	{
		changeState(State.LISTENING, State.IDLE, State.TALKING);
	}

	/**
	 * The voice is being played: the mouth follows the SoundLevelProvider.
	 */
	public void startTalking()
	{
		changeState(State.TALKING, State.IDLE, State.LISTENING);
	}

	public void stopTalking()
	{
		changeState(State.IDLE, State.TALKING);
	}

	public void stopListening()
	{
		changeState(State.IDLE, State.LISTENING);
	}

	/**
	 * Plays the installed set's sequence name with its sound (state INTERACTIVITY, then IDLE).
	 */
	public boolean playSequence(String name)
	{
		// An unknown or null name gives a null sequence, which startSequence turns into false.
		return startSequence(set.getSequence(name), set, true);
	}

	/**
	 * Plays the first sequence of dir/animation.xml, its images and sounds being in dir.
	 */
	public boolean playAuxAnimation(File dir)
	{
		// load() does not throw on a missing or broken file; it returns a set without sequences,
		// and startSequence then returns false.
		AnimationSet aux = AnimationSet.load(new File(dir, "animation.xml"), dir.getAbsolutePath(), dir.getAbsolutePath());
		return startSequence(aux.getFirstSequence(), aux, false);
	}

	private boolean startSequence(AnimationSet.Sequence s, AnimationSet owner, boolean top)
	{
		synchronized (lock)
		{
			// Refused during a replay or the voice demo; any other state, a running sequence
			// included, is replaced.
			if (s == null || !started || destroyed || voiceDemo || state == State.REPLAYING)
				return false;
			sequence = s;
			sequenceSet = owner;
			pausedUntilNextAction = false;
			lock.notifyAll();
		}
		// changeState returns false when the state is already INTERACTIVITY. The timer is
		// therefore reset below on its own: a second tap during a sequence starts the new sequence
		// at t=0.
		changeState(State.INTERACTIVITY, State.values());
		synchronized (lock)
		{
			stateStart = now();
		}
		// Cuts off any sound still playing, such as the previous sequence's, before the new clip
		// starts.
		soundPlayer.stop();
		if (s.sound != null)
		{
			owner.playSound(soundPlayer, s.sound);
		}
		if (statisticsManager != null)
			statisticsManager.logAnimationStart(s.name);
		// top is true for sequences of the installed set and false for extra animations. Listeners
		// choose their codes by this flag.
		dispatchAnimationStart(s.name, top);
		return true;
	}

	/**
	 * Ends a running sequence or extra animation at once.
	 */
	public void stopSequence()
	{
		// Sound is stopped only if a sequence was actually running.
		if (changeState(State.IDLE, State.INTERACTIVITY))
		{
			soundPlayer.stop();
		}
	}

	/**
	 * State REPLAYING: shows the fragments' frames at their times and plays their sounds.
	 */
	public void startReplay(List<VideoFragment> fragments)
	{
		synchronized (lock)
		{
			if (!started || destroyed)
				return;
			// Copied, so later changes to the caller's list do not affect the replay.
			replay = new ArrayList<VideoFragment>(fragments);
			replaySoundsPlayed = 0;
			paused = false;
			pausedUntilNextAction = false;
			lock.notifyAll();
		}
		soundPlayer.stop();
		// Accepted from any state. If a replay is already running, changeState returns false and
		// the reset of stateStart below restarts timing with the new fragments.
		changeState(State.REPLAYING, State.values());
		synchronized (lock)
		{
			stateStart = now();
		}
	}

	public void stopReplay()
	{
		if (changeState(State.IDLE, State.REPLAYING))
		{
			soundPlayer.stop();
		}
	}

	public boolean isReplayMode()
	{
		return getState() == State.REPLAYING;
	}

	public void enableVoiceDemo()
	{
		synchronized (lock)
		{
			voiceDemo = true;
		}
	}

	public void disableVoiceDemo()
	{
		synchronized (lock)
		{
			voiceDemo = false;
		}
	}

	/**
	 * untilNextAction=true (a recording ended): the fox stands still until the next state change
	 * or resume(). false: paused until resume(); a running sequence, listening or talking ends.
	 */
	public void pause(boolean untilNextAction)
	{
		synchronized (lock)
		{
			if (untilNextAction)
				pausedUntilNextAction = true;
			else
				paused = true;
		}
		// A full pause stops sound and sets IDLE. Because the flag is set before changeState,
		// which clears only pausedUntilNextAction, the engine stays paused in IDLE. REPLAYING is
		// not in the list, so a replay keeps its state.
		if (!untilNextAction)
		{
			soundPlayer.stop();
			changeState(State.IDLE, State.INTERACTIVITY, State.LISTENING,
					State.TALKING);
		}
	}

	/**
	 * Continues after pause(); an idle fox then asks (shortly after, from the render thread, or from
	 * the UI thread before start()) for the recorder to be resumed.
	 */
	public void resume()
	{
		synchronized (lock)
		{
			// If nothing is paused the method returns without posting any recorder request.
			if (!paused && !pausedUntilNextAction)
				return;
			paused = false;
			pausedUntilNextAction = false;
			resumeNotifyAt = now() + RESUME_NOTIFY_DELAY_MS;
			redraw = true;
			lock.notifyAll();
			// Once start() has run, the render thread sends the request through resumeNotifyAt.
			// Before start(), the posted runnable below sends it instead.
			if (started)
				return;
		}
		// postDelayed runs the runnable on the UI thread. It reads stateListener only then, so
		// after onActivityDestroyed it does nothing.
		surfaceView.postDelayed(new Runnable()
		{
			public void run()
			{
				StateChangeListener listener = stateListener;
				if (listener != null)
					listener.onSoundStateChanged(State.IDLE, false);
			}
		}, RESUME_NOTIFY_DELAY_MS);
	}

	/**
	 * Points the set at the current skin once every skin holds the listening frames.
	 */
	public boolean updateListeningFrame(SkinsManager skinsManager)
	{
		AnimationSet.Sequence listening = set.getSequence(AnimationSet.LISTENING);
		if (listening == null)
			return false;
		// The skin is switched only if every skin has a png for each image of the listening
		// sequence. One missing file in any skin returns false and leaves the skin path unchanged.
		for (Skin skin : skinsManager.getSkins())
		{
			for (String image : listening.images)
			{
				if (!new File(skinsManager.getSkinPath(skin.getId()), image + ".png").exists())
					return false;
			}
		}
		// skinPath is volatile in AnimationSet, so the render thread's next getImagePath builds
		// paths in the new folder.
		set.setSkinPath(skinsManager.getSkinPath(skinsManager.getCurrentSkinId()));
		redraw = true;
		return true;
	}

	public void onActivityDestroyed()
	{
		synchronized (lock)
		{
			// destroyed plus notifyAll lets a paused render thread leave its wait and return. The
			// interrupt below cuts short its sleep.
			destroyed = true;
			lock.notifyAll();
		}
		if (thread != null)
			thread.interrupt();
		soundPlayer.stop();
		surfaceView.getHolder().removeCallback(this);
		stateListener = null;
		frameListener = null;
		soundLevelProvider = null;
		startListeners.clear();
	}

	/**
	 * Goes to newState if the current state is one of from; tells the listener. True if changed.
	 */
	private boolean changeState(State newState, State... from)
	{
		synchronized (lock)
		{
			// A move to the current state is refused, so listeners never hear the same state
			// twice. A state that is not in from is refused too: stopTalking while LISTENING
			// returns false.
			if (state == newState || !started || destroyed || !java.util.Arrays.asList(from).contains(state))
				return false;
			// Leaving INTERACTIVITY or REPLAYING drops the sequence or the fragments, so they
			// cannot be shown in the new state.
			if (state == State.INTERACTIVITY)
				sequence = null;
			if (state == State.REPLAYING)
				replay = null;
			state = newState;
			stateStart = now();
			pausedUntilNextAction = false;
			lock.notifyAll();
		}
		Log.d(logTag, "state " + newState);
		// The listener is called outside the lock, on whichever thread made the change. That is
		// the render thread when a sequence ends or talking starts.
		StateChangeListener listener = stateListener;
		if (listener != null)
			listener.onStateChanged(newState);
		// Only the two looping sequences are announced here; startSequence announces the others.
		if (newState == State.IDLE || newState == State.LISTENING)
			dispatchAnimationStart(newState == State.IDLE ? AnimationSet.IDLE : AnimationSet.LISTENING, true);
		return true;
	}

	private void dispatchAnimationStart(String code, boolean top)
	{
		for (OnAnimationStartListener listener : startListeners)
		{
			Set<String> codes = listener.getDispatchedCodes(top);
			// A null code set means the listener wants no announcements for this value of top.
			if (codes != null && codes.contains(code))
				listener.onAnimationStart();
		}
	}

	@Override
	public void run()
	{
		while (true)
		{
			String frame;
			boolean notifyResume = false;
			boolean talk = false;
			boolean sequenceEnded = false;
			String replaySound = null;
			synchronized (lock)
			{
				try
				{
					// The wait runs in a loop so a spurious wakeup does not end a pause; destroyed
					// always ends the wait.
					while (!destroyed && (paused || pausedUntilNextAction))
						lock.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
				if (destroyed)
					return;
				// stateStart is not shifted during a pause, so t includes paused time. Looping
				// sequences absorb this through imageOf's modulo.
				long t = now() - stateStart;
				frame = null;
				switch (state)
				{
				case IDLE:
					frame = imageOf(set, set.getSequence(AnimationSet.IDLE), t);
					if (resumeNotifyAt != 0 && now() >= resumeNotifyAt)
					{
						resumeNotifyAt = 0;
						notifyResume = true;
					}
					break;
				case LISTENING:
					frame = imageOf(set, set.getSequence(AnimationSet.LISTENING), t);
					// A non-null level frame means a level above 0. The switch to TALKING happens
					// after the lock is released.
					talk = levelFrame(false) != null;
					break;
				case TALKING:
					frame = levelFrame(true);
					break;
				case INTERACTIVITY:
					// imageAt is called without looping and gives null at or past the end. With
					// durations 500 and 300, the pass at t=800 ends the sequence.
					String image = sequence == null ? null : sequence.imageAt(t, false);
					if (image == null)
						sequenceEnded = true;
					else
						frame = sequenceSet.getImagePath(image);
					break;
				case REPLAYING:
					frame = replayFrame(t);
					// At most one replay sound starts per pass: the next fragment's, once its
					// start time has passed.
					if (replay != null && replaySoundsPlayed < replay.size() && replay.get(replaySoundsPlayed).getStartTime() <= t)
					{
						replaySound = replay.get(replaySoundsPlayed++).getSoundPath();
					}
					break;
				}
				if (resumeNotifyAt != 0 && state != State.IDLE)
					resumeNotifyAt = 0;
			}
			if (sequenceEnded)
				changeState(State.IDLE, State.INTERACTIVITY);
			// startTalking is accepted only from IDLE or LISTENING, so it is ignored if the state
			// changed since the frame was picked.
			if (talk)
				startTalking();
			if (replaySound != null)
				soundPlayer.play(replaySound);
			StateChangeListener listener = stateListener;
			if (notifyResume && listener != null)
				listener.onSoundStateChanged(State.IDLE, false);
			// A null frame, for example an empty talking list or the pass that ends a sequence,
			// leaves the last picture on screen.
			if (frame != null && (redraw || !frame.equals(lastFrame)))
			{
				redraw = false;
				lastFrame = frame;
				draw(frame);
				OnFrameChangedListener frameChangedListener = frameListener;
				// The listener hears about the frame even if draw() found no surface.
				if (frameChangedListener != null)
					frameChangedListener.onFrameChanged(frame);
			}
			try
			{
				Thread.sleep(FRAME_MS);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	private static String imageOf(AnimationSet owner, AnimationSet.Sequence s, long t)
	{
		String image = s == null ? null : s.imageAt(t, true);
		return image == null ? null : owner.getImagePath(image);
	}

	/**
	 * The talking frame for the level being played; unless always, a silent level gives null.
	 */
	private String levelFrame(boolean always)
	{
		SoundLevelProvider provider = soundLevelProvider;
		int count = set.talking.size();
		if (count == 0)
			return null;
		int level = provider == null ? 0 : Math.max(0, Math.min(count - 1, provider.getSoundLevel(0, count - 1)));
		return always || level > 0 ? set.getImagePath(set.talking.get(level)) : null;
	}

	/**
	 * Each fragment gives its last frame whose time is at or before t; the scan stops at the first
	 * time past t. A later fragment overrides an earlier one, so with times 0, 40 and 80 and t=60,
	 * the second frame of the last started fragment wins.
	 */
	private String replayFrame(long t)
	{
		String frame = null;
		if (replay == null)
			return null;
		for (VideoFragment fragment : replay)
		{
			List<String> paths = fragment.getFramePaths();
			List<Long> times = fragment.getFrameTimes();
			for (int i = 0; i < paths.size() && times.get(i) <= t; i++)
				frame = paths.get(i);
		}
		return frame;
	}

	/**
	 * Paints white, then draws the bitmap across the canvas width at the set's aspect ratio, from
	 * the top. A 320x480 set on a 720-wide canvas fills 720x1080.
	 */
	private void draw(String path)
	{
		SurfaceHolder holder = surfaceView.getHolder();
		Canvas canvas;
		try
		{
			// Without a surface, lockCanvas may throw or return null; both cases skip drawing.
			canvas = holder.lockCanvas();
		}
		catch (Exception e)
		{
			return;
		}
		if (canvas == null)
			return;
		try
		{
			canvas.drawColor(Color.WHITE);
			Bitmap bitmap = bitmaps.get(path);
			if (bitmap == null)
			{
				// Once more than 64 bitmaps are held, the whole cache is dropped rather than
				// evicting single entries.
				if (bitmaps.size() > 64)
					bitmaps.clear();
				bitmap = BitmapFactory.decodeFile(path);
				// A failed decode is not cached, so it is tried again on the next draw.
				if (bitmap != null)
					bitmaps.put(path, bitmap);
			}
			if (bitmap != null)
			{
				int w = canvas.getWidth();
				canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, w * set.getHeight() / set.getWidth()), null);
			}
		}
		catch (Exception e)
		{
			Log.e(logTag, "can't draw " + path, e);
		}
		finally
		{
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new surface starts blank, so the current frame must be painted even if it has not
		// changed.
		redraw = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		redraw = true;
	}

	/**
	 * Nothing to do here: draw() skips frames while there is no surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
