/*
 * Connects the product catalog to two ways of paying: an in-app billing flow through
 * MonetizationManager, and spending offerwall coins through TapjoyConnect. The constructor gets
 * the shared ProductManager and builds a table of market products from three parallel string-array
 * resources. The coin path marks the product bought at once, logs the sale and sends a broadcast.
 * The local coin balance changes only later, when the spend-points callback arrives. The lifecycle
 * hooks are empty.
 */
package com.solvoro.talkingfox.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.PreferencesHelper;
import com.solvoro.talkingfox.statistics.StatisticsManager;

import java.math.BigDecimal;
import java.util.HashMap;

import net.billingpro.lib.exception.PurchaseException;

public class PurchaseController implements TapjoySpendPointsNotifier {

	private static final String TAG = PurchaseController.class.getSimpleName();

	private ProductManager productManager;
	private HashMap<String, MarketProduct> marketProducts;
	private Activity activity;
	private PreferencesHelper preferencesHelper;
	private StatisticsManager statisticsManager;

	public PurchaseController(Activity activity, PreferencesHelper preferencesHelper, StatisticsManager statisticsHelper) {
		this.activity = activity;
		this.productManager = ProductManager.getInstance(activity);
		this.marketProducts = loadMarketProducts(activity);
		this.preferencesHelper = preferencesHelper;
		this.statisticsManager = statisticsHelper;
	}

	/**
	 * Reads the three arrays by the same index, so the id and price arrays must be at least as
	 * long as market_product_ids. Every price must parse as a BigDecimal or a
	 * NumberFormatException ends the load. Entries are keyed by the oproduct id, and a duplicate
	 * replaces the earlier entry.
	 */
	public static final HashMap<String, MarketProduct> loadMarketProducts(Context context) {

		String[] prodIds = context.getResources().getStringArray(R.array.market_product_ids);
		String[] oprodIds = context.getResources().getStringArray(R.array.market_oproducts_ids);
		String[] prices = context.getResources().getStringArray(R.array.market_prices);

		HashMap<String, MarketProduct> map = new HashMap<String, MarketProduct>();
		for (int i = 0; i < prodIds.length; i++) {
			BigDecimal price = new BigDecimal(prices[i]);

			final MarketProduct marketProduct = new MarketProduct(prodIds[i], oprodIds[i], price);
			map.put(oprodIds[i], marketProduct);
		}
		return map;
	}

	public void onActivityStart() {
	}

	public void onAnimationStart() {
	}

	public void onActivityStop() {
	}

	public void onActivityResume() {
	}

	public void onActivityPause() {
	}

	public ProductManager getProductManager() {
		return productManager;
	}

	/**
	 * First compares oproductId, ignoring case, with each market product's getIdInCategory value.
	 * If that finds nothing, it falls back to an exact key lookup in the map, and returns null
	 * when neither matches.
	 */
	public MarketProduct getMarketProduct(String oproductId) {
		for (MarketProduct mp : marketProducts.values()) {
			if (mp.getIdInCategory().equalsIgnoreCase(oproductId)) {
				return mp;
			}
		}

		return marketProducts.containsKey(oproductId) ? marketProducts.get(oproductId) : null;

	}

	/**
	 * Starts an in app purchase of the product unless it is already purchased.
	 */

	public boolean buyBySms(Product product) {

		boolean ok = false;

		if (productManager.isProductAvailable(product)) {
			// already purchased
		} else {

			// Only starts the billing flow. The product is not marked as bought here.
			buyWith(product.getId());

		}

		return ok;

	}

	public void buyWith(String value) {
		// Always charges the market product found for "in_app_1", whatever product is being
		// bought. The product is named only in the payload, so id "fox_hat" becomes
		// "product#fox_hat".
		MarketProduct mkp = getMarketProduct("in_app_1");
		String customPayload = "product#" + value;
		try {
			MonetizationManager gPlayConnection = MonetizationManager.getInstance(activity);
			gPlayConnection.GPlayPay(mkp, customPayload);
		} catch (PurchaseException e) {
			// A PurchaseException is only printed, and the caller is not told.
			e.printStackTrace();

		}

	}

	/**
	 * Buys the product with offerwall coins, or shows the offerwall when there are not enough coins.
	 */
	public boolean buy(Product product) {
		// The price is one flat coin amount from resources, not a price per product. With 100
		// required coins, a balance of 120 buys the product, while a balance of 80 opens the
		// offerwall and returns false.
		int requiredCoins = activity.getResources().getInteger(R.integer.required_points);
		int availableCoins = preferencesHelper.getCoinsCount();
		boolean ok = false;
		if (productManager.isProductAvailable(product)) {
			// already purchased
			ok = true;
		} else if (availableCoins >= requiredCoins) {
			// The spend request is sent without waiting for its answer, and the product is marked
			// bought right away.
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(requiredCoins, this);
			Double amount = new Double(100.0);

			ok = productManager.setProductAsBought(product);
			if (ok) {
				statisticsManager.logProductPurchase("Fox Offerwall", amount, "bundle_buy", "aux animataions bundle", "Content");
				Intent intent = new Intent();
				// After a successful coin purchase, a fixed action is broadcast so that receivers
				// registered for it can update.
				intent.setAction("com.brave.UPDATE_BOTTOM");
				activity.sendBroadcast(intent);
			}
		} else {
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}

		return ok;
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		// Replaces the local coin count with the total reported after the spend.
		preferencesHelper.setCoinsCount(pointTotal);
	}

	/**
	 * On failure the stored coin count stays unchanged, even though the product was already marked
	 * bought.
	 */
	@Override
	public void getSpendPointsResponseFailed(String error) {
	}
}
