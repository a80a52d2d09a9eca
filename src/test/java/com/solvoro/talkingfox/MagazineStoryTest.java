/*
 * Builds TalkingFoxActivity and runs an OpenMagazineRunnable with extras that carry a story
 * message and a store link. It then checks the dialog's text and what its download button does.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dialog 17 shows the story; its button closes it and does the story's action. */
@RunWith(RobolectricTestRunner.class)
public class MagazineStoryTest {

	@Test
	public void storyButtonClosesDialogAndOpensStoryUrl() {
		TalkingFoxActivity activity = Robolectric.buildActivity(TalkingFoxActivity.class).setup().get();
		// The runnable reads the text from story_message and the link from story_url.
		Bundle extras = new Bundle();
		extras.putString("story_message", "Fox story");
		extras.putString("story_url", "market://details?id=com.solvoro.talkingfox");
		new OpenMagazineRunnable(activity, extras).run();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Fox story", ((TextView) dialog.findViewById(R.id.diag_magazine_story_text_view)).getText().toString());

		// One click both dismisses the dialog and starts an ACTION_VIEW intent for story_url
		// unchanged; Robolectric records the start instead of resolving it.
		dialog.findViewById(R.id.diag_magazine_story_button_download).performClick();
		assertFalse(dialog.isShowing());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.solvoro.talkingfox", opened.getDataString());
	}
}
