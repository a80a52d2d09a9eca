/*
 * Drives the installed scene's toolbar of extra animations through TalkingFoxActivity: free and
 * locked buttons, the purchase (12), coming-soon (13) and download (16) dialogs, buying with coins
 * or by in-app payment, and the offerwall. Each test installs from a StubServer and resets
 * ProductManager, then starts the activity with a coin count set through TapjoyConnect. Helpers
 * find buttons by their AnimationInfo tag, read showing dialogs by id, drain the main looper after
 * each tap, and read started services and log lines.
 */
package com.solvoro.talkingfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.animation.AnimationEngine;
import com.solvoro.talkingfox.animation.AnimationInfo;
import com.solvoro.talkingfox.animation.auxanimation.AuxAnimationManager;
import com.solvoro.talkingfox.download.DownloadService;
import com.solvoro.talkingfox.install.InstallationManager;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductCategory;
import com.solvoro.talkingfox.purchases.ProductManager;
import com.solvoro.talkingfox.statistics.StatisticsService;
import com.solvoro.youtube.util.ApplicationUtils;
import com.tapjoy.TapjoyConnect;

import net.billingpro.lib.BillingPro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The extra animations' toolbar, the purchase, coming-soon and download dialogs, the offerwall. */
@RunWith(RobolectricTestRunner.class)
public class AuxAnimationsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private ActivityController<TalkingFoxActivity> controller;
	private TalkingFoxActivity activity;
	/**
	 * A shared singleton, reset before every test; the tests that expect locked animations depend
	 * on that reset.
	 */
	private ProductManager products;

	@Before
	public void installedScene() throws Exception {
		server = StubServer.start();
		final InstallationManager installer = InstallationManager.getInstance(app);
		// Installs the scene and polls until the manager is idle with nothing left to install, so
		// every test starts with the animation files present.
		installer.startInstallation(true);
		waitFor(() -> installer.getInstallationState() == InstallationManager.InstallationState.IDLE
				&& !installer.hasToInstall());
		products = ProductManager.getInstance(app);
		products.reset(new ApplicationUtils(app));
	}

	@After
	public void stop() {
		if (activity != null) {
			// The lifecycle is run down in its normal order, and only when a test built the
			// activity.
			controller.pause().stop().destroy();
		}
		server.stop();
		// the stand-ins' points and next answer outlive a test: back to unpaid and no coins
		TapjoyConnect.setTapPoints(0);
		BillingPro.setPaysNext(false);
	}

	private void start(int coins) {
		// The coin count is set before the activity exists, so it is in place whatever the
		// activity reads first.
		TapjoyConnect.setTapPoints(coins);
		controller = Robolectric.buildActivity(TalkingFoxActivity.class).setup();
		activity = controller.get();
		activity.animationEngine.start();
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 20 ms, about 20 s, draining the main looper each round so callbacks
		// posted by background work run; the final assert fails the test if the condition is still
		// false.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private View button(String id) {
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.bottom_aux_buttons_container);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// Buttons are matched by the id of their AnimationInfo tag, not by position; an
			// unknown id fails the test.
			if (((AnimationInfo) toolbar.getChildAt(i).getTag()).getId().equals(id)) {
				return toolbar.getChildAt(i);
			}
		}
		throw new AssertionError(id);
	}

	private void tap(View view) {
		// performClick returns false when the view has no click listener, so an unwired button
		// fails here; idling then runs whatever the click posted.
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog dialog(int id) {
		Dialog dialog = shadowOf(activity).getDialogById(id);
		// Only a dialog that is showing counts, so a closed one reads as null.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The next start of the service class, skipping the starts of other services. */
	private Intent started(Class<?> service) {
		// Consumes the queue of started services: intents for other classes are dropped, and a
		// later call sees only later starts.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null;) {
			if (intent.getComponent().getClassName().equals(service.getName())) {
				return intent;
			}
		}
		return null;
	}

	private boolean allAnimationsUnlocked() {
		for (Product product : products.getProducts().values()) {
			// Only products in the ANIMATIONS category are checked; the bundle itself is not.
			if (product.getCategory() == ProductCategory.ANIMATIONS && !products.isProductAvailable(product)) {
				return false;
			}
		}
		return true;
	}

	private static boolean offerwallOpened() {
		boolean offerwall = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapjoyConnect")) {
			// The offerwall counts as opened when any line logged under the TapjoyConnect tag
			// begins with showOffers; callers clear the log first so that earlier lines don't
			// count.
			offerwall |= item.msg.startsWith("showOffers");
		}
		return offerwall;
	}

	@Test
	public void offersButtonOpensTheOfferwall() {
		start(0);
		ShadowLog.clear();
		tap(activity.findViewById(R.id.offers_button));
		assertTrue(offerwallOpened());
	}

	@Test
	public void freeAnimationPlaysFromItsButton() {
		start(0);
		// Alpha 1 marks an animation that can be played; locked ones show 0.5, as aliens does
		// below.
		assertEquals(1f, button("parik").getAlpha(), 0);
		tap(button("parik"));
		// Playing keeps the engine in INTERACTIVITY until the controller finishes the animation,
		// which returns it to IDLE.
		assertEquals(AnimationEngine.State.INTERACTIVITY, activity.animationEngine.getState());
		activity.getAuxAnimationButtonsController().finishCurrentAnimation();
		assertEquals(AnimationEngine.State.IDLE, activity.animationEngine.getState());
	}

	@Test
	public void lockedAnimationOpensPurchaseDialogAndComingSoonItsOwn() {
		start(0);
		assertEquals(0.5f, button("aliens").getAlpha(), 0);
		tap(button("aliens"));
		Dialog purchase = dialog(12);
		// With zero coins the s_mmc layout of the purchase dialog is visible, and tapping a locked
		// button does not start any animation.
		assertEquals(View.VISIBLE, purchase.findViewById(R.id.diag_animation_purchase_s_mmc_layout).getVisibility());
		assertEquals(AnimationEngine.State.IDLE, activity.animationEngine.getState());
		purchase.findViewById(R.id.diag_animation_close_button).performClick();

		// eggs opens dialog 13 rather than the purchase dialog, even though the bundle is unpaid.
		tap(button("eggs"));
		assertNull(dialog(12));
		Dialog comingSoon = dialog(13);
		assertTrue(comingSoon.findViewById(R.id.diag_comming_button).isShown());

		// Back cancels it; the next animation's coming-soon dialog is built anew, with its own preview.
		comingSoon.onBackPressed();
		tap(button("toilet"));
		assertNotSame(comingSoon, dialog(13));
	}

	@Test
	public void enoughCoinsUnlockTheBundleAndEveryAnimation() {
		// 150 coins buy the bundle and 50 remain, so the price is 100; the 99 coins in the next
		// test are one short.
		start(150);
		tap(button("spider"));
		tap(dialog(12).findViewById(R.id.diag_animation_purchase_mmc_button));
		assertTrue(products.isProductAvailable(products.getProduct(ProductCategory.BUNDLE, "bundle_all")));
		assertTrue(allAnimationsUnlocked());
		// Buttons take the unlocked alpha right after the purchase, without the activity being
		// rebuilt.
		assertEquals(1f, button("spider").getAlpha(), 0);
		assertEquals(1f, button("aliens").getAlpha(), 0);
		assertEquals(50, new PreferencesHelper(activity).getCoinsCount());
	}

	@Test
	public void tooFewCoinsOpenTheOfferwall() {
		start(99);
		ShadowLog.clear();
		tap(button("aliens"));
		// With 99 coins the same button opens the offerwall instead and unlocks nothing.
		tap(dialog(12).findViewById(R.id.diag_animation_purchase_mmc_button));
		assertFalse(allAnimationsUnlocked());
		assertTrue(offerwallOpened());
	}

	@Test
	public void inAppPaymentAnswersUnpaidAndLeavesEverythingLocked() {
		start(0);
		tap(button("aliens"));
		tap(dialog(12).findViewById(R.id.diag_animation_purchase_s_mmc_button));
		assertFalse(allAnimationsUnlocked());
		// An unpaid answer logs no purchase: no StatisticsService start is queued.
		assertNull(started(StatisticsService.class));

		// a paid answer (only a test can make the stand-in pay) unlocks the bundle and logs the purchase
		BillingPro.setPaysNext(true);
		tap(button("aliens"));
		tap(dialog(12).findViewById(R.id.diag_animation_purchase_s_mmc_button));
		assertTrue(allAnimationsUnlocked());
		Intent logged = started(StatisticsService.class);
		// The purchase is reported by starting StatisticsService with the transaction action and
		// the bundle's product id.
		assertEquals(StatisticsService.ACTION_LOG_TRANSACTION, logged.getAction());
		assertEquals("bundle_all", logged.getStringExtra(StatisticsService.EXTRA_PRODUCT_ID));
	}

	@Test
	public void downloadDialogInstallsTheAnimationWhichThenPlays() {
		// With the bundle marked bought but nothing downloaded, tapping aliens opens dialog 16 and
		// starts DownloadService.
		products.setProductAsBought(products.getProduct(ProductCategory.BUNDLE, "bundle_all"));
		start(0);
		tap(button("aliens"));
		assertTrue(dialog(16).findViewById(R.id.download_progress).isShown());
		Intent download = started(DownloadService.class);
		// Robolectric does not run started services, so the captured intent is handled by hand;
		// draining the looper then lets the activity see the result and close the dialog.
		Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog(16));
		AuxAnimationManager manager = activity.getAuxAnimationButtonsController().getAuxAnimationManager();
		// The one download installs both skins, orange and white.
		assertTrue(manager.isInstalled("aliens", "orange"));
		assertTrue(manager.isInstalled("aliens", "white"));

		// Once the animation is installed, the same tap plays it with no dialog.
		tap(button("aliens"));
		assertNull(dialog(16));
		assertEquals(AnimationEngine.State.INTERACTIVITY, activity.animationEngine.getState());
	}

	@Test
	public void cancelStopsThePendingDownload() {
		products.setProductAsBought(products.getProduct(ProductCategory.BUNDLE, "bundle_all"));
		start(0);
		tap(button("aliens"));
		tap(dialog(16).findViewById(R.id.download_dialog_cancel));
		assertNull(dialog(16));
		// The download intent that was already queued still runs, yet it installs nothing after
		// the cancel.
		Robolectric.buildIntentService(DownloadService.class, started(DownloadService.class)).create().handleIntent();
		assertFalse(activity.getAuxAnimationButtonsController().getAuxAnimationManager().isInstalled("aliens", "orange"));

		tap(button("aliens"));
		// While the animation is still not installed, the next tap offers the download again.
		assertTrue(dialog(16).isShowing());
	}
}
