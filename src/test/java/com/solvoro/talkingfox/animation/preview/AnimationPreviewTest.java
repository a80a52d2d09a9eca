/*
 * Checks that AnimationPreview turns the aliens_preview XML resource into an AnimationDrawable set
 * on the given view, running after start and halted after stop on the same drawable.
 */
package com.solvoro.talkingfox.animation.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.solvoro.talkingfox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationPreviewTest {

	@Test
	public void previewCyclesTheFramesItsResourceLists() {
		Application app = RuntimeEnvironment.getApplication();
		ImageView view = new ImageView(app);
		AnimationPreview preview = new AnimationPreview(app.getResources(), R.xml.aliens_preview);
		preview.start(view);
		AnimationDrawable frames = (AnimationDrawable) view.getDrawable();
		// The count must equal the number of frames the resource lists.
		assertEquals(2, frames.getNumberOfFrames());
		assertTrue(frames.isRunning());
		preview.stop();
		assertFalse(frames.isRunning());
	}
}
