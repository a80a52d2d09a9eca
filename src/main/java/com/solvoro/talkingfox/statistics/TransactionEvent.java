/*
 * Holds one purchase for StatisticsManager's TRANSACTION message, checking its fields and deriving
 * a transaction id when it is built.
 */
package com.solvoro.talkingfox.statistics;

import com.solvoro.talkingfox.util.StringUtils;

import java.util.Calendar;

public class TransactionEvent {
	private String transactionId;
	private double price;
	private String affiliation;
	private String sku;
	private String productName;
	private String category;

	/**
	 * A negative price is rejected first and zero is allowed; then a null or empty string argument
	 * is rejected.
	 */
	public TransactionEvent(final String affiliation, final double price,final String sku, final String productName, String category) {
		if(price<0.00d){throw new IllegalArgumentException("invalid price "+price);}
		this.price = price;
		if (StringUtils.anyNullOrEmpty(affiliation, sku, productName, category)) {
			throw new IllegalArgumentException("one of the paramaters is empty or null ");
		}
		this.affiliation = affiliation;
		this.sku = sku;
		this.productName = productName;
		this.category = category;
		// The id is the SKU, "_" and the current epoch milliseconds: SKU "hat" at 1234567 ms gives
		// "hat_1234567". Two events for one SKU in the same millisecond therefore share an id.
		this.transactionId = this.sku + "_" + Long.toString(Calendar.getInstance().getTimeInMillis());
	}

	public String getAffiliation() {
		return affiliation;
	}

	public double getPrice() {
		return price;
	}

	public String getId() {
		return transactionId;
	}

	public String getSKU() {
		return sku;
	}

	public String getCategory() {
		return category;
	}

	public String getName() {
		return productName;
	}
}
