package com.solvoro.talkingfox.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.TalkingFoxActivity;
import com.solvoro.talkingfox.content.SalesIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Pushes file -> active pushes scheduled -> notification -> tap opens the app and the story. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private static final String STORY = "<push id=\"active\" type=\"MAGAZINE_STORY\" showTime=\"10:30\" activationDate=\"2020-01-01T00:00:00\""
			+ " deactivationDate=\"2099-01-01T00:00:00\"><locales default=\"en\">"
			+ "<locale id=\"en\"><string name=\"story\">Fox story</string></locale><locale id=\"ru\"><string name=\"story\">Лис</string></locale>"
			+ "</locales>\n<notification title=\"Fox\" message=\"@string/story\">"
			+ "<intent type=\"OPEN_APP\" action=\"com.solvoro.talkingfox.ACTION_OPEN_MAGAZINE\"><extras>"
			+ "<extra key=\"story_message\" value=\"@string/story\" type=\"string\"/></extras></intent></notification>"
			+ "<pushlet><sale activationDate=\"2020-01-01T00:00:00\" deactivationDate=\"2099-01-01T00:00:00\">"
			+ "<product id=\"bundle_all\" price=\"5\"/></sale></pushlet></push>";
	private static final String PUSHES = "<pushes>" + STORY
			+ "<push id=\"expired\" showTime=\"10:30\" activationDate=\"2020-01-01T00:00:00\" deactivationDate=\"2021-01-01T00:00:00\">"
			+ "<notification title=\"Old\" message=\"old\"/></push>"
			+ "<push id=\"newer\" showTime=\"10:30\" activationDate=\"2020-01-01T00:00:00\" deactivationDate=\"2099-01-01T00:00:00\" minVersion=\"2\">"
			+ "<notification title=\"New\" message=\"new\"/></push></pushes>";

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@After
	public void stopServer() {
		System.clearProperty("stub.content.dir");
		if (server != null) {
			server.stop();
		}
	}

	private PushService service() {
		return Robolectric.setupService(PushService.class);
	}

	@Test
	public void updateDownloadsAndSchedulesOnlyTheActivePush() throws Exception {
		File content = Files.createTempDirectory("pushes").toFile();
		Files.write(new File(content, "pushes.xml").toPath(), PUSHES.getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.content.dir", content.getPath());
		server = StubServer.start();

		service().onHandleIntent(PushService.getStartUpdateIntent(app));

		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals("active", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("extra_push_id"));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms.get(0).triggerAtTime);
		assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		Intent sale = shadowOf(app).getNextStartedService();
		assertEquals(SalesIntentService.class.getName(), sale.getComponent().getClassName());
		assertEquals(5, sale.getBundleExtra("sales_bundle").getBundle("key_products").getInt("bundle_all"));
	}

	@Test
	public void shownPushIsLoggedAndItsTapOpensTheStory() throws Exception {
		writePushes();
		PushService service = service();
		service.onHandleIntent(new Intent(app, PushService.class).setAction(PushService.ACTION_SHOW).putExtra("extra_push_id", "active"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("Push_show"));

		List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("Fox", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(TalkingFoxActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.hasCategory("com.solvoro.talkingfox.push.NOTIFICATION"));

		ActivityController<TalkingFoxActivity> controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		controller.newIntent(tap);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("Push_tap"));
		TextView story = ShadowDialog.getLatestDialog().findViewById(R.id.diag_magazine_story_text_view);
		assertEquals("Fox story", story.getText().toString());
	}

	@Test
	public void localeStringsResolveWithDefaultFallback() throws Exception {
		writePushes();
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("ru"));
			assertEquals("Лис", message());
			Locale.setDefault(Locale.GERMAN);
			assertEquals("Fox story", message());
		} finally {
			Locale.setDefault(saved);
		}
	}

	private String message() {
		PushStorage storage = new PushStorage(app);
		storage.loadFromFile();
		return storage.getPush("active").getNotification().getMessage();
	}

	private void writePushes() throws Exception {
		FileOutputStream out = new FileOutputStream(PushStorage.getFile(app));
		out.write(PUSHES.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	private static boolean logged(String event) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(event));
	}
}
