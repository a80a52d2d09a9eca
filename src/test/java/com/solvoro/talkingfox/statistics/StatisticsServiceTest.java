package com.solvoro.talkingfox.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContentValues;
import android.os.Looper;

import com.solvoro.talkingfox.content.TalkingFoxContentProvider;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceTest {

	@Test
	public void aProductsPurchaseIsLoggedAtItsCurrentPrice() {
		Context context = RuntimeEnvironment.getApplication();
		Product product = ProductManager.getInstance(context).getProducts().values().iterator().next();
		ContentValues sale = new ContentValues();
		sale.put("product_id", product.getId());
		sale.put("begin_date", 0L);
		sale.put("end_date", Long.MAX_VALUE);
		sale.put("price", 7);
		context.getContentResolver().insert(TalkingFoxContentProvider.buildUriForSales(), sale);

		Robolectric.buildIntentService(StatisticsService.class).create().get()
				.onHandleIntent(StatisticsService.getProductTransactionIntent(context, product.getId()));
		shadowOf(Looper.getMainLooper()).idle();

		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			logged |= item.msg.startsWith("addItem") && item.msg.contains(product.getId()) && item.msg.contains(" 7.0 ");
		}
		assertTrue(logged);
	}
}
