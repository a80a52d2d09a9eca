/*
 * Checks that the debug receiver empties three stores, one for each broadcast action. The stores
 * are the preferences written through PreferencesHelper, the feedback status preferences file, and
 * downloaded files under the app's external files directory. Each step plants a value, sends the
 * action and asserts that the value is gone.
 */
package com.solvoro.talkingfox.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solvoro.talkingfox.feedback.FeedbackStatus;
import com.solvoro.talkingfox.preferences.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DebugReceiverTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private void broadcast(String action) {
		context.sendBroadcast(new Intent(action));
		// Under Robolectric, sendBroadcast only queues delivery on the main looper, so idling it
		// runs the receiver before the assertion that follows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachDebugBroadcastClearsItsData() throws Exception {
		PreferencesHelper preferences = new PreferencesHelper(context);
		preferences.putBoolean("FIRST_RUN", true);
		broadcast(DebugReceiver.ACTION_RESET_PREFERENCES);
		assertFalse(preferences.hasValue("FIRST_RUN"));

		context.getSharedPreferences(FeedbackStatus.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("sent", true).commit();
		broadcast("com.solvoro.talkingfox.debug.ACTION_RESET_FEED_BACK_STATUS");
		assertTrue(context.getSharedPreferences(FeedbackStatus.PREFERENCES_NAME, Context.MODE_PRIVATE).getAll().isEmpty());

		// The file sits several folders deep, so the reset has to remove nested content, not just
		// top-level files; mkdirs creates the folders first.
		File animation = new File(context.getExternalFilesDir(null), "aux/fox/dance/animation.xml");
		animation.getParentFile().mkdirs();
		assertTrue(animation.createNewFile());
		broadcast(DebugReceiver.ACTION_RESET_DOWNLOADS);
		assertFalse(animation.exists());
	}
}
