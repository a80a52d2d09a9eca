/*
 * Runs on a worker thread for each intent and replaces all stored sales with those carried in a
 * nested bundle. It reads one start and end time shared by every product, deletes every existing
 * sale through the content provider, then inserts one row per product whose price is positive.
 * Each of these provider calls notifies observers of the sales URI.
 */
package com.solvoro.talkingfox.content;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

public class SalesIntentService extends IntentService {
	
	private static final String logTag = SalesIntentService.class.getSimpleName();

	public SalesIntentService() {
		// The simple class name also names the worker thread.
		super(logTag);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		final ContentResolver resolver = getContentResolver();
		
		final Bundle generalBundle = intent.getBundleExtra("sales_bundle");
    	// The intent must carry sales_bundle with key_products inside it, and each product key
    	// maps to an int price; Bundle.getLong gives 0 for an absent date key.
    	final long start = generalBundle.getLong("key_start_date");
    	final long end = generalBundle.getLong("key_end_date");
    	final Bundle products = generalBundle.getBundle("key_products");
    	
    	// Clearing of old sales values
    	resolver.delete(TalkingFoxContentProvider.buildUriForSales(), null, null);
    	
    	for (String key : products.keySet()) {
    		final int price = products.getInt(key);
    		
    		// If there is a sale in progress then adding it
    		if (price > 0) {
    			final ContentValues values = new ContentValues();
    			
    			values.put(DbHandler.BEGIN_DATE_COL, start);
    			values.put(DbHandler.END_DATE_COL, end);
    			values.put(DbHandler.PRODUCT_ID_COL, key);
    			values.put(DbHandler.PRICE_COL, price);
    			
    			resolver.insert(TalkingFoxContentProvider.buildUriForSales(), values);
    		}
    	}
	}
	
	
}
