/*
 * Tests the sales and purchase paths of TalkingFoxContentProvider. sendSale feeds
 * SalesIntentService a bundle with a time window and a product-to-price map, after which the
 * provider is queried for a product's price; each new sales intent replaces all stored sales. The
 * second test marks a product purchased through the provider and checks that ProductManager then
 * reports it as available.
 */
package com.solvoro.talkingfox.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalesIntentServiceTest {

	/** Sends the sales service a sale running now: the product's price, and a second one at 0. */
	static void sendSale(String productId, int price) {
		Bundle products = new Bundle();
		products.putInt(productId, price);
		// Sent at price 0 alongside the real product; the first test expects no row for it, so a
		// zero price is not stored as a sale.
		products.putInt("not_on_sale", 0);
		Bundle sales = new Bundle();
		// The window runs from one minute ago to one hour ahead, so the sale is current when
		// queried.
		sales.putLong("key_start_date", System.currentTimeMillis() - 60000);
		sales.putLong("key_end_date", System.currentTimeMillis() + 3600000);
		sales.putBundle("key_products", products);
		// onHandleIntent is called directly on the created service, so the work runs on the test
		// thread and is queryable as soon as this returns.
		Robolectric.buildIntentService(SalesIntentService.class).create().get()
				.onHandleIntent(new Intent().putExtra("sales_bundle", sales));
	}

	private static Cursor querySale(String productId) {
		return RuntimeEnvironment.getApplication().getContentResolver().query(
				TalkingFoxContentProvider.buildUriForSalesWithId(productId), new String[] { DbHandler.PRICE_COL }, null, null, null);
	}

	@Test
	public void salesAreStoredAndTheProviderAnswersAProductsSale() throws Exception {
		// a sale's dates as text, in the pushes' format
		new SalesInfo("fox_dance", "2020-01-01T00:00:00", "2099-01-01T00:00:00", 5);
		sendSale("fox_dance", 5);
		Cursor cursor = querySale("fox_dance");
		assertTrue(cursor.moveToFirst());
		assertEquals(5, cursor.getInt(0));
		cursor.close();
		cursor = querySale("not_on_sale");
		assertFalse(cursor.moveToFirst());
		cursor.close();

		// A new sales intent replaces the old sales.
		sendSale("other", 3);
		cursor = querySale("fox_dance");
		assertFalse(cursor.moveToFirst());
		cursor.close();
	}

	@Test
	public void anUpdateThroughTheProviderMarksAProductBought() {
		Context context = RuntimeEnvironment.getApplication();
		ProductManager manager = ProductManager.getInstance(context);
		Product product = null;
		// Keeps the last product the manager reports as unavailable, so that marking it purchased
		// has a visible effect.
		for (Product p : manager.getProducts().values()) {
			if (!manager.isProductAvailable(p)) {
				product = p;
			}
		}
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(TalkingFoxContentProvider.PURCHASED_COLUMN, true);
		// update returns the number of rows changed: 1 for a known product id and 0 for an unknown
		// one.
		assertEquals(1, resolver.update(TalkingFoxContentProvider.buildUriForPathAndId(
				TalkingFoxContentProvider.PRODUCT_PATH, product.getId()), values, null, null));
		assertTrue(manager.isProductAvailable(product));
		assertEquals(0, resolver.update(TalkingFoxContentProvider.buildUriForPathAndId(
				TalkingFoxContentProvider.PRODUCT_PATH, "no_such_product"), values, null, null));
	}
}
