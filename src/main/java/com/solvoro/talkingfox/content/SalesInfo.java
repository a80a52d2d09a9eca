/*
 * Three constructors take a product id, a sale window and a price in different forms: epoch
 * milliseconds, Date objects, or text timestamps.
 */
package com.solvoro.talkingfox.content;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SalesInfo {
	
	public SalesInfo(final String productId, 
			final long beginDateInMilliseconds, 
			final long endDateInMilliseconds, 
			final int price) {
		new Date(beginDateInMilliseconds);
		new Date(endDateInMilliseconds);
	}
	
	public SalesInfo(final String productId, 
			final Date beginDate, 
			final Date endDate, 
			final int price) {
	}
	
	public SalesInfo(final String productId, 
			final String beginDate, 
			final String endDate, 
			final int price) throws ParseException {
		// The pattern wants a literal T between date and time, and no zone or milliseconds; a
		// string whose start does not match makes parse throw ParseException out of the
		// constructor.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		formatter.parse(beginDate);
		formatter.parse(endDate);
	}
	
}
