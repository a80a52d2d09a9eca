/*
 * Drives TalkingFoxActivity as a device would, from a script in the host.args system property, and
 * writes a logcat, screenshots and the played sound under host.dir. run parses the script into
 * timed steps and launches the activity. Between steps, advance moves real and looper time in
 * slices while runSystem, manageActivities and focusDialog act for alarms, services,
 * notifications, the activity stack and window focus. The field activity is the top of the stack
 * and turns null once the app has closed; that ends every wait and the script.
 */
package com.solvoro.talkingfox.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.solvoro.talkingfox.TalkingFoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/** The host of the start: does what a device does for TalkingFoxActivity (run by StartHost). */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
	/**
	 * Both the real sleep and the main looper's clock move by one slice, so every wait is rounded
	 * up to a multiple of it: 120 ms runs as three slices, 150 ms.
	 */
	private static final int STEP_MS = 50;
	private final File out = new File(System.getProperty("host.dir", "target/run"));
	/**
	 * Controllers of the open activities, oldest first; the last one belongs to activity.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private Activity activity;
	private int shots;
	/**
	 * Notifications already announced, so each one is reported once even though it stays active
	 * over many slices.
	 */
	private final List<Notification> posted = new ArrayList<>();
	private StatusBarNotification latest;
	/**
	 * The dialog that focusDialog last gave window focus, kept so it can be told when it loses
	 * focus.
	 */
	private Dialog focused;
	private int toasts;

	@Test
	public void run() throws Exception {
		String mic = null;
		long time = 5000;
		List<long[]> taps = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		// Each step becomes {x, y, ms}, with ms counted from the start, and a negative x marks
		// another kind: -1 back, -2 notification, -3 text with y indexing texts. For example,
		// tap=120,300@2000 gives {120, 300, 2000}, and tap=120,300 defaults to 1000 ms.
		// text=hello_fox@3000 gives {-3, 0, 3000} and stores "hello fox". Unknown words, and the
		// single empty word of empty args, are ignored.
		for (String arg : System.getProperty("host.args", "").trim().split("\\s+")) {
			if (arg.startsWith("mic=")) {
				mic = arg.substring(4);
			} else if (arg.startsWith("time=")) {
				time = (long) (Double.parseDouble(arg.substring(5)) * 1000);
			} else if (arg.startsWith("back@")) {
				taps.add(new long[] { -1, -1, Long.parseLong(arg.substring(5)) });
			} else if (arg.startsWith("notification@")) {
				taps.add(new long[] { -2, -2, Long.parseLong(arg.substring(13)) });
			} else if (arg.startsWith("text=")) {
				// lastIndexOf lets the text itself contain '@'.
				int at = arg.lastIndexOf('@');
				taps.add(new long[] { -3, texts.size(), Long.parseLong(arg.substring(at + 1)) });
				texts.add(arg.substring(5, at).replace('_', ' '));
			} else if (arg.startsWith("tap=")) {
				String[] p = arg.substring(4).split("[,@]");
				taps.add(new long[] { Long.parseLong(p[0]), Long.parseLong(p[1]), p.length > 2 ? Long.parseLong(p[2]) : 1000 });
			}
		}
		out.mkdirs();
		ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "logcat.txt")), true);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // logged before the stream was set: the Application's start
			// Each item's type indexes one letter of the string, giving lines of the form
			// letter/tag: message.
			ShadowLog.stream.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
		}
		if (mic != null) {
			Wav.Mic source = new Wav.Mic(Wav.read(new File(mic)));
			// Every AudioRecord reads from the same Mic, so a recorder created later continues
			// where the earlier one stopped.
			ShadowAudioRecord.setSourceProvider(record -> source.at(record.getSampleRate()));
		}
		Wav.Recorder played = new Wav.Recorder();
		ShadowAudioTrack.addAudioDataListener(played);
		// Fixes a 480 by 800 portrait screen, so tap coordinates and screenshots have a known
		// size.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-mdpi");

		launch(Robolectric.buildActivity(TalkingFoxActivity.class));
		advance(500);
		screenshot();

		long now = 500;
		for (long[] tap : taps) {
			if (activity == null) {
				break;
			}
			// Step times are absolute. A step earlier than now gets a negative wait, which advance
			// skips, so it runs at once, and now never moves back.
			advance(tap[2] - now);
			now = Math.max(now, tap[2]);
			if (tap[0] == -3) {
				type(texts.get((int) tap[1]));
			} else if (tap[0] == -2) {
				openNotification();
			} else if (tap[0] < 0) {
				back();
			} else {
				tap((int) tap[0], (int) tap[1]);
			}
			// Each step is followed by 500 ms for its effects before the screenshot, and those 500
			// ms count toward the next step's wait.
			advance(500);
			now += 500;
			if (activity != null) {
				screenshot();
			}
		}
		// time is the length of the whole run; if the steps already went past it, no more time
		// runs.
		advance(time - now);
		if (activity != null) {
			screenshot();
		}
		played.save(new File(out, "played.wav"));
	}

	/** Lets the app run for ms of real time, the main looper's clock going along. */
	private void advance(long ms) throws Exception {
		// The real sleep lets the app's own threads run alongside, while idleFor runs the main
		// looper's due messages; the loop stops as soon as the app has closed.
		for (long t = 0; t < ms && activity != null; t += STEP_MS) {
			Thread.sleep(STEP_MS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			runSystem();
			manageActivities();
			focusDialog();
		}
	}

	/** A device moves the window focus to a newly shown dialog (from one it covers) and back when it goes. */
	private void focusDialog() {
		// Only a dialog of the current activity, or one without an owner, can hold focus; once the
		// app has closed, focus goes to no dialog.
		Dialog top = activity == null ? null : topDialog();
		if (top != focused) {
			if (focused != null && focused.isShowing()) { // a removed window gets no focus event
				focused.onWindowFocusChanged(false);
			}
			if (top != null) {
				top.onWindowFocusChanged(true);
			}
			focused = top;
		}
	}

	private void launch(ActivityController<? extends Activity> controller) {
		// A top activity that is finishing is destroyed when the new one comes up; otherwise it
		// only pauses and stops, and stays below.
		if (!stack.isEmpty() && activity.isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
		} else if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		// setup runs the activity through resume and makes it visible; the focus change and
		// createSurfaces follow, so the app sees focus and its surfaces as it would on a device.
		stack.add(controller.setup());
		controller.windowFocusChanged(true);
		activity = controller.get();
		createSurfaces(activity.getWindow().getDecorView());
	}

	/** What the system does: starts the app's activities it asks for, and resumes the one below a finished one. */
	@SuppressWarnings("unchecked")
	private void manageActivities() {
		Intent intent;
		// Drains every activity start queued since the last slice; an intent naming a class that
		// is not an Activity of the app is printed and dropped.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			try {
				Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
				if (cls != null && Activity.class.isAssignableFrom(cls)) {
					// A single-top start of the class already on top goes to onNewIntent instead
					// of stacking a second instance.
					if (activity != null && activity.getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
						stack.get(stack.size() - 1).newIntent(intent);
					} else {
						launch(Robolectric.buildActivity((Class<Activity>) cls, intent));
					}
					continue;
				}
			} catch (ClassNotFoundException e) {
				// not an activity of the app
			}
			System.out.println("host: nothing opens for " + intent);
		}
		// Loops because the activity resumed below may itself be finishing; when the stack
		// empties, activity stays null.
		while (activity != null && activity.isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			activity = null;
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				below.restart().resume().windowFocusChanged(true);
				activity = below.get();
			}
		}
		if (activity == null) {
			System.out.println("host: the app has closed");
		}
	}

	/** What the system does: fires the due alarms, runs the services the app starts, posts its notifications and toasts. */
	@SuppressWarnings("unchecked")
	private void runSystem() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The list is copied before firing, so alarms that receivers set or cancel don't disturb
		// the loop; each alarm is compared with the clock of its type.
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
			boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
			if (alarm.triggerAtTime <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
				alarms.fireAlarm(alarm);
			}
		}
		Intent intent;
		// An IntentService handles its intent synchronously and is destroyed; any other service
		// gets one start command with start id 1 and stays created.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(cls)) {
				Robolectric.buildIntentService((Class<IntentService>) cls, intent).create().handleIntent().destroy();
			} else {
				Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
			}
		}
		// Only the newest toast text is printed, so of several toasts shown within one slice only
		// the last one appears.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("host: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		// Each newly seen notification is printed and becomes the one the next notification step
		// opens.
		for (StatusBarNotification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
			if (!posted.contains(shown.getNotification())) {
				posted.add(shown.getNotification());
				latest = shown;
				System.out.println("host: notification \"" + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + "\"");
			}
		}
	}

	/** A tap on the latest posted notification sends its content intent (and removes an auto-cancel one). */
	private void openNotification() throws Exception {
		if (latest == null) {
			System.out.println("host: no notification to tap");
			return;
		}
		Notification tapped = latest.getNotification();
		// latest is cleared, so a second notification step finds nothing until another
		// notification is posted.
		if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
			((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(latest.getTag(), latest.getId());
			latest = null;
		}
		tapped.contentIntent.send();
		// Activities that the content intent starts are launched right away, before the 500 ms
		// that follow the step.
		manageActivities();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A device creates the surface of each SurfaceView once the window is laid out. */
	private static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowFrameSurfaceView shadow = (ShadowFrameSurfaceView) shadowOf((SurfaceView) view);
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
			// The callbacks are copied because a callback may add or remove callbacks while it
			// runs.
			for (SurfaceHolder.Callback callback : new ArrayList<>(shadow.getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the newest shown dialog down, skipping dismissed dialogs and those of
		// other activities.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Activity owner = dialogs.get(i).getOwnerActivity();
			if (dialogs.get(i).isShowing() && (owner == null || owner == activity)) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Lays a dialog's window out centred on the screen and returns its top-left corner. */
	private int[] place(View dialogView, int w, int h) {
		// The dialog is measured and laid out only the first time, at most 90% of the screen wide;
		// later calls reuse that size. On a 480 by 800 screen, a 400 by 200 dialog gets its corner
		// at (40, 300).
		if (dialogView.getWidth() == 0) {
			dialogView.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
		}
		return new int[] { (w - dialogView.getWidth()) / 2, (h - dialogView.getHeight()) / 2 };
	}

	private void tap(int x, int y) {
		Dialog dialog = topDialog();
		View root = activity.getWindow().getDecorView();
		if (dialog != null) {
			View dialogView = dialog.getWindow().getDecorView();
			// Screen coordinates become the dialog's own: a tap at (100, 350) on a dialog placed
			// at (40, 300) lands at (60, 50). While a dialog shows, every tap goes to it, even one
			// outside its bounds.
			int[] at = place(dialogView, root.getWidth(), root.getHeight());
			x -= at[0];
			y -= at[1];
			root = dialogView;
		}
		// Down and up share one point and come 80 ms apart, a short press rather than a long one.
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(down);
		root.dispatchTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A keyboard commits the words to the focused text field: the shown dialog's, else the activity's. */
	private void type(String words) {
		Dialog dialog = topDialog();
		View focus = dialog != null ? dialog.getCurrentFocus() : activity.getCurrentFocus();
		if (focus == null || !focus.onCheckIsTextEditor()) {
			System.out.println("host: nothing took the text \"" + words + "\"");
			return;
		}
		// The words are committed as if typed, with the cursor placed after them.
		focus.onCreateInputConnection(new EditorInfo()).commitText(words, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Back key goes to the shown dialog, else to the activity. */
	private void back() {
		Dialog dialog = topDialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			activity.onBackPressed();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves the window, with the surfaces' frames and any shown dialog drawn in, as step-N.png. */
	private void screenshot() throws IOException {
		View root = activity.getWindow().getDecorView();
		// The bitmap is at least 1 by 1 because createBitmap rejects zero sizes, and black shows
		// wherever the window draws nothing.
		Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		canvas.drawColor(Color.BLACK);
		root.draw(canvas);
		Dialog dialog = topDialog();
		if (dialog != null) {
			// Translucent black dims the activity behind the dialog, which is then drawn at the
			// same place that tap assumes.
			canvas.drawColor(0x99000000);
			View dialogView = dialog.getWindow().getDecorView();
			int[] at = place(dialogView, shot.getWidth(), shot.getHeight());
			canvas.translate(at[0], at[1]);
			dialogView.draw(canvas);
		}
		// shots counts up across the run, so the files are step-0.png, step-1.png and so on, in
		// the order taken.
		try (FileOutputStream stream = new FileOutputStream(new File(out, "step-" + shots++ + ".png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
