/*
 * Keeps one process-wide catalog of store products, read once from an XML resource, and records
 * which products are owned in a preference store. The first getInstance call builds the instance
 * and parses the resource. Ownership is a true flag stored under the product id, and a purchase
 * time in seconds is stored next to it. A product priced at zero coins counts as owned without any
 * stored flag. setProductAsBought writes the flag and the time, then notifies the single
 * registered listener.
 */
package com.solvoro.talkingfox.purchases;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.solvoro.talkingfox.R;
import com.solvoro.talkingfox.preferences.SecretPreferences;
import com.solvoro.youtube.util.ApplicationUtils;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * singleton for managing store products
 */
public class ProductManager {

	private static final String TAG = ProductManager.class.getSimpleName();

	private static ProductManager instance;

	public interface PurchaseListener {
		void onPurchase(Product product);
	}

	private SharedPreferences preferences;
	private HashMap<String, Product> products;

	private PurchaseListener purchaseListener;

	/**
	 * The first check skips the lock once the instance exists, and the second check inside the
	 * lock means only one ProductManager is ever built. The application context is passed in, so
	 * the singleton does not keep the caller's activity.
	 */
	public static final ProductManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ProductManager.class) {
				if (instance == null)
					instance = new ProductManager(context.getApplicationContext());
			}
		}
		return instance;
	}

	private ProductManager(Context context) {
		preferences = new SecretPreferences(context, "pm_preference_file_name");

		try {
			loadProducts(context);
		} catch (IOException e) {
			// An I/O or XML failure ends construction with an Error, so a broken products resource
			// fails on first use instead of leaving an empty catalog.
			throw new Error(e);
		} catch (XmlPullParserException e) {
			throw new Error(e);
		}
	}

	/**
	 * Expects one products element that wraps product elements, and any other tag throws
	 * IllegalArgumentException. Each product is stored under its getId when its end tag is
	 * reached, and a later duplicate id replaces the earlier one. A null result from
	 * Product.parseXML is skipped.
	 */
	private void loadProducts(Context context) throws IOException, XmlPullParserException {
		XmlResourceParser parser = context.getResources().getXml(R.xml.products);
		// Stays null until the products end tag publishes the map, so the final check throws when
		// that closing tag never appears.
		products = null;
		Product product = null;
		HashMap<String, Product> ps = null;

		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("products")) {
					ps = new HashMap<String, Product>();
				} else if (tagName.equalsIgnoreCase("product")) {
					product = Product.parseXML(parser, context);
				} else {
					throw new IllegalArgumentException("Unexpected start tag " + tagName);
				}
			}
				break;
			case XmlPullParser.END_TAG: {
				String tagName = parser.getName();
				if (tagName.equalsIgnoreCase("products")) {
					products = ps;
				} else if (tagName.equalsIgnoreCase("product")) {
					if (product != null) {
						ps.put(product.getId(), product);
					}
				} else {
					throw new IllegalArgumentException("Unexpected end tag " + tagName);
				}
			}
				break;
			}

			eventType = parser.next();
		}

		if (products == null) {
			throw new IllegalArgumentException("no product section found in XML!!!");
		}
	}

	/**
	 * Scans every product, matching the category with equals and the in-category id ignoring case.
	 * It returns the first match in HashMap iteration order, or null when nothing matches.
	 */
	public Product getProduct(ProductCategory category, String categoryProdId) {
		Product product = null;
		for (Product prod : products.values()) {
			if (prod.getCategory().equals(category)) {
				if (categoryProdId.equalsIgnoreCase(prod.getProductIdInCategory())) {
					product = prod;
					break;
				}
			}
		}
		return product;
	}

	public Product getProduct(String id) {
		return products.get(id);
	}

	/**
	 * A null product returns false. For a product whose in-category id is "bundle_all", each
	 * ANIMATIONS product that is not yet available is bought first through a recursive call. Each
	 * of those calls writes its own flag and time and fires the listener. Free animations already
	 * count as available, so they are skipped.
	 */
	public boolean setProductAsBought(Product product) {
		if (product == null) {
			return false;
		}

		boolean purchased = true;

		if (product.getProductIdInCategory().equalsIgnoreCase("bundle_all")) {
			// grant purchase of all animation products
			for (Product prod : products.values()) {
				if (prod.getCategory().equals(ProductCategory.ANIMATIONS)) {
					if (!isProductAvailable(prod)) {
						// Once one recursive purchase fails, the && short-circuits and the
						// remaining animations are not attempted.
						purchased = purchased && setProductAsBought(prod);
					}
				}
			}
		}

		// The product's own flag is written only if every bundle item succeeded.
		purchased = purchased && preferences.edit().putBoolean(product.getId(), true).commit();

		// The listener is read once, so the null check and the call use the same value.
		PurchaseListener l = purchaseListener;
		if (purchased) {
			// Stores seconds since the epoch. The commit result is ignored, so a failed time write
			// still lets the method return true.
			preferences.edit().putLong("product_purchase_time_" + product.getId(), System.currentTimeMillis() / 1000).commit();
		}
		if (purchased && l != null) {
			l.onPurchase(product);
		}
		return purchased;
	}

	public long getPurchaseTime(String productId) {
		// Returns Long.MIN_VALUE when no time was ever stored or after reset cleared the file.
		long l = preferences.getLong("product_purchase_time_" + productId, Long.MIN_VALUE);
		return l;
	}

	public long getPurchaseTime(ProductCategory cat, String productId) {
		Product product = this.getProduct(cat, productId);
		return getPurchaseTime(product.getId());
	}

	/**
	 * Removes only the ownership flag and leaves the stored purchase time in place. A free product
	 * stays available whatever this method does.
	 */
	public boolean setProductAsNotAvailable(Product product) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(product.getId());
		return editor.commit();
	}

	public boolean isProductAvailable(Product product) {
		// A product priced at zero coins is always available, with or without a stored flag.
		if (product.getPriceInCoins() == 0)
			return true;
		return preferences.getBoolean(product.getId(), false);
	}

	/**
	 * set a listener for purchase events.
	 */
	public void setPurchaseListener(PurchaseListener purchaseListener) {
		this.purchaseListener = purchaseListener;
	}

	public void reset(ApplicationUtils applicationUtils) {
		if (applicationUtils.isDebuggable()) {
			// Clears every flag and purchase time, but only in a debuggable build. Otherwise the
			// call does nothing.
			preferences.edit().clear().commit();
		}
	}

	public HashMap<String, Product> getProducts() {
		// Returns the internal map itself, so changes made by a caller change the catalog.
		return products;
	}

	/**
	 * Builds a new map holding products that either have a stored flag or cost zero coins, the
	 * same rule as isProductAvailable.
	 */
	public HashMap<String, Product> getAvailableProducts() {
		HashMap<String, Product> productsMap = new HashMap<String, Product>();
		for (String prodId : products.keySet()) {
			boolean available = preferences.getBoolean(prodId, false);
			if (!available && products.get(prodId).getPriceInCoins() == 0) {
				productsMap.put(prodId, products.get(prodId));
			} else if (available) {
				productsMap.put(prodId, products.get(prodId));
			}
		}

		return productsMap;
	}
}
