package com.solvoro.talkingfox.content;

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
			final int price) {
		final SimpleDateFormat formatter = new SimpleDateFormat("YYYY-MM-DDT");
		new Date(beginDate);
		new Date(endDate);
	}
	
}
