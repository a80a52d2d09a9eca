/*
 * Background worker that handles each request in turn on the IntentService worker thread and
 * dispatches on the intent action. An update request refreshes the saved pushes file and reloads
 * it. It then starts the sale service for the pushlet of every active push and sets one wake-up
 * alarm per active notification. Each alarm sends back a show request that carries the push id. A
 * show request reloads the file, looks up the push by id and posts its notification, then logs the
 * show through a statistics manager created on first use.
 */
package com.solvoro.talkingfox.push;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.statistics.StatisticsManager;

import java.util.Calendar;

/**
 * Update: downloads the pushes file, keeps the pushes active today for this version, starts their
 * sales and sets an alarm for each at today's show time. Show (the alarm): posts the push's
 * notification and logs it.
 */
public class PushService extends IntentService {

	private static final String logTag = PushService.class.getSimpleName();

	static final String ACTION_UPDATE = "com.solvoro.talkingfox.push.ACTION_UPDATE";
	static final String ACTION_SHOW = "com.solvoro.talkingfox.push.ACTION_SHOW";
	/**
	 * Used both when the channel is created and when notifications are built, so the two always
	 * refer to the same channel.
	 */
	private static final String CHANNEL_ID = "pushes";

	/**
	 * Created on the first show and reused for later shows handled by the same service instance.
	 */
	private StatisticsManager statisticsManager;

	public PushService() {
		super(logTag);
	}

	public static Intent getStartUpdateIntent(Context context) {
		return new Intent(context, PushService.class).setAction(ACTION_UPDATE);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored.
		if (ACTION_UPDATE.equals(intent.getAction())) {
			update();
		} else if (ACTION_SHOW.equals(intent.getAction())) {
			show(intent.getStringExtra(PushNotification.EXTRA_PUSH_ID));
		}
	}

	private void update() {
		// A failed download keeps the file of the last update.
		if (!Downloader.downloadFile(getString(R.string.pushes_url), PushStorage.getFile(this).getPath())) {
			Log.e(logTag, "pushes download failed");
		}
		// A fresh storage reads the file as it is now; with no file at all the list stays empty
		// and nothing is started or scheduled.
		PushStorage storage = new PushStorage(this);
		storage.loadFromFile();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Activity is judged at the moment of the update, against this app's version code.
		for (Push push : storage.getActivePushes(System.currentTimeMillis())) {
			if (push.getPushlet() != null) {
				startService(push.getPushlet().getSalesIntent(this));
			}
			if (push.getNotification() != null) {
				// The show time is taken as hour and minute of today in the default time zone; for
				// example {18, 30} gives today at 18:30:00.000.
				Calendar showTime = Calendar.getInstance();
				showTime.set(Calendar.HOUR_OF_DAY, push.getShowTime()[0]);
				showTime.set(Calendar.MINUTE, push.getShowTime()[1]);
				showTime.set(Calendar.SECOND, 0);
				showTime.set(Calendar.MILLISECOND, 0);
				// The push id travels as an extra so show can reload the push later. The request
				// code is the id's hash, so rescheduling the same push replaces its earlier alarm
				// through FLAG_UPDATE_CURRENT.
				Intent show = new Intent(this, PushService.class).setAction(ACTION_SHOW).putExtra(PushNotification.EXTRA_PUSH_ID, push.getId());
				// A show time already past today fires at once.
				alarmManager.set(AlarmManager.RTC_WAKEUP, showTime.getTimeInMillis(), PendingIntent.getService(this, push.getId().hashCode(), show,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
		}
	}

	private void show(String pushId) {
		PushStorage storage = new PushStorage(this);
		storage.loadFromFile();
		// The push can be missing if the file changed after the alarm was set; then nothing is
		// shown or logged.
		Push push = storage.getPush(pushId);
		if (push == null || push.getNotification() == null) {
			return;
		}
		PushNotification pushNotification = push.getNotification();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists is allowed, so this runs on every show.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
		// The same hash serves as request code and notification id, so showing a push again
		// replaces its earlier notification and its tap intent.
		PendingIntent tap = PendingIntent.getActivity(this, pushId.hashCode(), pushNotification.getIntent(this),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(pushNotification.getTitle())
				.setContentText(pushNotification.getMessage())
				.setContentIntent(tap)
				.setAutoCancel(true)
				.build();
		manager.notify(pushId.hashCode(), notification);
		// Lazily created and started once, then kept for later shows in this service instance.
		if (statisticsManager == null) {
			statisticsManager = new StatisticsManager(getApplicationContext(), new PreferencesHelper(getApplicationContext()));
			statisticsManager.start();
		}
		statisticsManager.logPushShow(pushId);
	}
}
