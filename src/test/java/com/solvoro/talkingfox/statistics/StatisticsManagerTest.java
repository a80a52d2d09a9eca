package com.solvoro.talkingfox.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solvoro.talkingfox.preferences.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

	private static String logged(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	private static void logEvents(Context context) {
		StatisticsManager manager = new StatisticsManager(context, new PreferencesHelper(context));
		manager.start();
		manager.logAppStarted();
		manager.logVideoSendByEmail(StatisticParameterValue.OK);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eventsReachAnalyticsWhenEnabled() {
		logEvents(RuntimeEnvironment.getApplication());
		assertTrue(logged("GoogleAnalyticsTracker").contains("trackEvent System Open_App"));
		assertTrue(logged("GoogleAnalyticsTracker").contains("trackEvent Video email ok -1"));
		assertTrue(logged("FlurryAgent").contains("logEvent Open_App"));
		assertTrue(logged("FlurryAgent").contains("onStartSession"));
	}

	@Test
	public void nothingReachesAnalyticsWhenDisabled() {
		final Context app = RuntimeEnvironment.getApplication();
		final Resources base = app.getResources();
		final Resources disabled = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public boolean getBoolean(int id) {
				return false;
			}
		};
		logEvents(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return disabled;
			}

			@Override
			public Context getApplicationContext() {
				return this;
			}
		});
		assertEquals("", logged("GoogleAnalyticsTracker"));
		assertEquals("", logged("FlurryAgent"));
	}
}
