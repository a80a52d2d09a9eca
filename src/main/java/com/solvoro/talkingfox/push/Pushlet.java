/*
 * Parses the sale block of a push's pushlet into a start time, an end time and a product-to-price
 * map, and packs them into an intent for SalesIntentService. parseXML must start on the pushlet
 * tag and consumes events through its closing tag. When values repeat, the last sale tag or the
 * last product tag with the same id wins. getSalesIntent wraps the stored fields in a new nested
 * bundle on each call.
 */
package com.solvoro.talkingfox.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvoro.talkingfox.content.SalesIntentService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * In-app part of a push:
 * &lt;pushlet&gt;&lt;sale activationDate deactivationDate&gt;&lt;product id price/&gt;...&lt;/sale&gt;&lt;/pushlet&gt;
 */
public class Pushlet {

	private static final String TAG_PRODUCT = "product";
	private static final String ATTRIBUTE_PRODUCT_ID = "id";
	private static final String ATTRIBUTE_PRODUCT_PRICE = "price";

	/**
	 * Milliseconds since the epoch; both stay 0 when no sale tag was present.
	 */
	private long saleStart;
	private long saleEnd;
	private final Bundle saleProducts = new Bundle();

	/**
	 * parser points to &lt;pushlet&gt;; reads up to its &lt;/pushlet&gt;
	 */
	public static Pushlet parseXML(XmlPullParser parser) throws IOException, XmlPullParserException {
		Pushlet pushlet = new Pushlet();
		// The format has no explicit time zone or locale, so dates are read in the device
		// defaults.
		SimpleDateFormat format = new SimpleDateFormat(PushConstants.ACTIVATE_DATE_FORMAT);
		int eventType = parser.next();
		while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(PushConstants.Push.Pushlet.TAG))) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if (tag.equalsIgnoreCase(PushConstants.Push.Pushlet.Sale.TAG)) {
					try {
						// An unparseable date becomes an XmlPullParserException, so the caller
						// treats it like malformed XML.
						pushlet.saleStart = format.parse(parser.getAttributeValue(null, PushConstants.Push.Pushlet.Sale.ATTRIBUTE_ACTIVATION_DATE)).getTime();
						pushlet.saleEnd = format.parse(parser.getAttributeValue(null, PushConstants.Push.Pushlet.Sale.ATTRIBUTE_DEACTIVATION_DATE)).getTime();
					} catch (ParseException e) {
						throw new XmlPullParserException("bad sale date: " + e.getMessage());
					}
				} else if (tag.equalsIgnoreCase(TAG_PRODUCT)) {
					// The product id maps to an integer price; a price that is not a number throws
					// NumberFormatException out of parseXML.
					pushlet.saleProducts.putInt(parser.getAttributeValue(null, ATTRIBUTE_PRODUCT_ID),
							Integer.parseInt(parser.getAttributeValue(null, ATTRIBUTE_PRODUCT_PRICE)));
				}
			}
			eventType = parser.next();
		}
		return pushlet;
	}

	/**
	 * Intent that hands the sale to SalesIntentService.
	 */
	public Intent getSalesIntent(Context context) {
		Bundle sales = new Bundle();
		sales.putLong("key_start_date", saleStart);
		sales.putLong("key_end_date", saleEnd);
		sales.putBundle("key_products", saleProducts);
		return new Intent(context, SalesIntentService.class).putExtra("sales_bundle", sales);
	}
}
