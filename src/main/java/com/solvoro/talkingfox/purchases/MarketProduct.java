package com.solvoro.talkingfox.purchases;

import java.math.BigDecimal;

/**
 * An in-app product of the market (R.array.market_product_ids / market_oproducts_ids / market_prices).
 */
public class MarketProduct {

	private final String id;
	private final String idInCategory;
	private final BigDecimal price;

	public MarketProduct(String id, String idInCategory, BigDecimal price) {
		this.id = id;
		this.idInCategory = idInCategory;
		this.price = price;
	}

	/** The market's SKU. */
	public String getId() {
		return id;
	}

	/** The app's own name of the product, e.g. "in_app_1". */
	public String getIdInCategory() {
		return idInCategory;
	}

	public BigDecimal getPrice() {
		return price;
	}
}
