/*
 * Checks what the application does when it starts under Robolectric: a BugSenseHandler session is
 * begun and a receiver for the debug preference-reset action is registered. It also checks that
 * the first activity shows dialog 4 when nothing is installed.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.solvoro.talkingfox.debug.DebugReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TalkingFoxApplicationTest {

	@Test
	public void appStartsAndAsksToInstallWhenNothingIsInstalled() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TalkingFoxApplication);
		// The first line logged under the BugSenseHandler tag has to be the session start.
		assertTrue(ShadowLog.getLogsForTag("BugSenseHandler").get(0).msg.startsWith("initAndStartSession"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(DebugReceiver.ACTION_RESET_PREFERENCES)));

		TalkingFoxActivity activity = Robolectric.buildActivity(TalkingFoxActivity.class).setup().get();
		// With no animation files installed, dialog 4 is the one showing after setup.
		Dialog dialog = shadowOf(activity).getDialogById(4);
		assertTrue(dialog.isShowing());
	}
}
