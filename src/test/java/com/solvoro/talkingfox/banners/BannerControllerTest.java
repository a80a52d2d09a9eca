/*
 * Puts a BannerController into a bare activity whose only content is a frame with the banner
 * container id, then walks the banner through resume, click, Back and pause. On resume the
 * container is visible with the banner layout inside it, and on pause the container is hidden.
 * onBackPressed returns true only when it consumed Back by closing an open banner. The statistics
 * manager is started first so the click callback can log its event.
 */
package com.solvoro.talkingfox.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.statistics.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerControllerTest {

	@Test
	public void bannerShowsOnResumeAndBackClosesAnOpenBannerFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(R.id.banner_container);
		activity.setContentView(container);
		StatisticsManager statistics = new StatisticsManager(activity, new PreferencesHelper(activity));
		statistics.start();
		BannerController controller = new BannerController(activity, new BannerClickCallback(statistics));

		controller.onActivityResume();
		AdWhirlLayout banner = (AdWhirlLayout) activity.findViewById(R.id.adwhirl_layout);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertFalse(controller.onBackPressed());

		banner.performClick();
		// The click's effects are posted; idling the main looper lets the banner open and the
		// callback log.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(banner.isOpen());
		// noneMatch being false means at least one FlurryAgent message starts with "logEvent
		// Banner".
		assertFalse(ShadowLog.getLogsForTag("FlurryAgent").stream().noneMatch(i -> i.msg.startsWith("logEvent Banner")));

		assertTrue(controller.onBackPressed());
		assertFalse(banner.isOpen());
		assertFalse(controller.onBackPressed());

		controller.onActivityPause();
		assertEquals(View.GONE, container.getVisibility());
	}
}
