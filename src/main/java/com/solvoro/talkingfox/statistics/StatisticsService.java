/*
 * Logs a product purchase away from the caller's thread. getProductTransactionIntent builds an
 * intent carrying the product id, and onHandleIntent, on the IntentService worker thread, looks up
 * the product and hands its price, id and name to a StatisticsManager. The manager is created and
 * started on the first intent. Because its handler runs on the main looper, START is queued ahead
 * of the transaction message.
 */
package com.solvoro.talkingfox.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.purchases.Product;
import com.solvoro.talkingfox.purchases.ProductManager;

import java.math.BigDecimal;

/**
 * Service that logs product purchase transactions.
 */
public class StatisticsService extends IntentService {
    /**
     * Action to log a product purchase.
     */
    public static final String ACTION_LOG_TRANSACTION = "com.solvoro.talkingfox.statistics.ACTION_LOG_TRANSACTION";

    public static final String EXTRA_PRODUCT_ID = "extra_product_id";

    private StatisticsManager statisticsManager;


    public StatisticsService() {
        super("Statistics service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Kept for the life of the service instance, so later intents handled by the same instance
        // reuse the started manager.
        if (statisticsManager == null) {
            PreferencesHelper preferencesHelper = new PreferencesHelper(this.getApplicationContext());
            statisticsManager = new StatisticsManager(this.getApplicationContext(), preferencesHelper);
            statisticsManager.start();
        }
        if (action.equalsIgnoreCase(ACTION_LOG_TRANSACTION)) {
            if (intent.hasExtra(EXTRA_PRODUCT_ID)) {
                String productId = intent.getStringExtra(EXTRA_PRODUCT_ID);
                // An unknown product id yields null, and the purchase is then not logged.
                Product product = ProductManager.getInstance(this.getApplicationContext()).getProduct(productId);
                if (product != null) {
                    // The current price goes through BigDecimal to a double, and the product id
                    // serves as the SKU.
                    BigDecimal productPrice = new BigDecimal(product.getPriceCurrent(this.getApplicationContext()));
                    statisticsManager.logProductPurchase(TransactionConstants.Affiliation.FOX_STORE,
                            productPrice.doubleValue(), productId,
                            product.getProductName(), TransactionConstants.CATEGORY_CONTENT);
                }
            }
        }
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}


    public static Intent getProductTransactionIntent(Context context, String productId) {
        Intent intent = new Intent(context, StatisticsService.class);
        Bundle extras = new Bundle();
        // onHandleIntent ignores any intent whose action does not match ACTION_LOG_TRANSACTION,
        // compared ignoring case.
        intent.setAction(StatisticsService.ACTION_LOG_TRANSACTION);
        extras.putString(StatisticsService.EXTRA_PRODUCT_ID, productId);
        intent.putExtras(extras);
        return intent;
    }
}
