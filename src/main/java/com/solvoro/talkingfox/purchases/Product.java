package com.solvoro.talkingfox.purchases;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;

import com.solvoro.talkingfox.content.DbHandler;
import com.solvoro.talkingfox.content.TalkingFoxContentProvider;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A store product, read from one self-closing &lt;product&gt; element of R.xml.products:
 * id, category (ANIMATIONS, SKINS, BUNDLE), idInCategory, priceInCoins (0 = free), name (text or
 * string resource) and price (decimal text).
 */
public class Product {

	private final String id;
	private final ProductCategory category;
	private final String productIdInCategory;
	private final int priceInCoins;
	private final String productName;
	private final String price;

	private Product(String id, ProductCategory category, String productIdInCategory, int priceInCoins,
			String productName, String price) {
		this.id = id;
		this.category = category;
		this.productIdInCategory = productIdInCategory;
		this.priceInCoins = priceInCoins;
		this.productName = productName;
		this.price = price;
	}

	/**
	 * Reads the attributes of the &lt;product&gt; start tag the parser is at; the parser is not moved.
	 */
	public static Product parseXML(XmlResourceParser parser, Context context) throws IOException, XmlPullParserException {
		String id = parser.getAttributeValue(null, "id");
		String category = parser.getAttributeValue(null, "category");
		if (id == null || category == null) {
			throw new XmlPullParserException("product needs id and category", parser, null);
		}
		String idInCategory = parser.getAttributeValue(null, "idInCategory");
		int nameResId = parser.getAttributeResourceValue(null, "name", 0);
		String name = nameResId != 0 ? context.getString(nameResId) : parser.getAttributeValue(null, "name");
		String price = parser.getAttributeValue(null, "price");
		return new Product(id, ProductCategory.valueOf(category.toUpperCase()),
				idInCategory != null ? idInCategory : id,
				parser.getAttributeIntValue(null, "priceInCoins", 0),
				name != null ? name : id, price != null ? price : "0");
	}

	public String getId() {
		return id;
	}

	public ProductCategory getCategory() {
		return category;
	}

	public String getProductIdInCategory() {
		return productIdInCategory;
	}

	public int getPriceInCoins() {
		return priceInCoins;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * The price now: the price of a sale running at this time (from the content provider), else the
	 * product's own price.
	 */
	public String getPriceCurrent(Context context) {
		String now = String.valueOf(System.currentTimeMillis());
		Cursor cursor = context.getContentResolver().query(TalkingFoxContentProvider.buildUriForSalesWithId(id),
				new String[] { DbHandler.PRICE_COL },
				DbHandler.BEGIN_DATE_COL + "<=? AND " + DbHandler.END_DATE_COL + ">=?", new String[] { now, now }, null);
		if (cursor == null) {
			return price;
		}
		try {
			return cursor.moveToFirst() ? String.valueOf(cursor.getInt(0)) : price;
		} finally {
			cursor.close();
		}
	}
}
