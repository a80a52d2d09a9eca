package com.solvoro.talkingfox.purchases;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.solvoro.talkingfox.TalkingFoxActivity;
import com.solvoro.talkingfox.statistics.StatisticsService;

import net.billingpro.lib.BillingPro;
import net.billingpro.lib.exception.PurchaseException;

/**
 * Hands in-app payments to the billing SDK. A paid answer marks the product named in the payload
 * ("product#&lt;productId&gt;") as bought and logs the purchase.
 */
public class MonetizationManager implements BillingPro.PaymentListener {
	private static final String logTag = MonetizationManager.class.getSimpleName();
	private static final String PAYLOAD_PREFIX = "product#";

	private static MonetizationManager instance;

	private Activity activity;

	private MonetizationManager() {
	}

	public static synchronized MonetizationManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new MonetizationManager();
		}
		instance.activity = activity;
		return instance;
	}

	public void GPlayPay(MarketProduct marketProduct, String payload) throws PurchaseException {
		if (marketProduct == null) {
			throw new PurchaseException("No market product to pay with");
		}
		BillingPro.pay(activity, marketProduct.getId(), payload, this);
	}

	@Override
	public void onPaymentResult(String sku, String payload, boolean paid) {
		if (!paid || payload == null || !payload.startsWith(PAYLOAD_PREFIX)) {
			Log.d(logTag, "Not paid: " + sku + " " + payload);
			return;
		}
		String productId = payload.substring(PAYLOAD_PREFIX.length());
		ProductManager productManager = ProductManager.getInstance(activity);
		if (productManager.setProductAsBought(productManager.getProduct(productId))) {
			activity.startService(StatisticsService.getProductTransactionIntent(activity, productId));
			activity.sendBroadcast(new Intent(TalkingFoxActivity.COM_POTYOMKIN_UPDATE_BOTTOM));
		}
	}
}
