/*
 * Describes one push item read from XML: its id, a two-number show time, an activation window, a
 * version range, and optional notification and pushlet data. parseXML validates the attributes
 * first and returns null on the first bad one. It then walks the child elements until the closing
 * push tag.
 */
package com.solvoro.talkingfox.push;

import com.solvoro.talkingfox.util.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Push {

	private final String id;
	private final int[] showTime;
	/**
	 * Activation and deactivation are held as milliseconds since the epoch, taken from the parsed
	 * Date values.
	 */
	private long activationDate;
	private long deactivationDate;

	private PushNotification notification;
	private final int minVersion;
	private final int maxVersion;

	private final Pushlet pushlet;

	private Push(String id, int[] showTime, long activationDate, long deactivationDate, PushNotification notification, int minVersion, int maxVersion, Pushlet pushlet) {
		this.id = id;
		this.showTime = showTime;
		this.activationDate = activationDate;
		this.deactivationDate = deactivationDate;
		this.notification = notification;
		this.minVersion = minVersion;
		this.maxVersion = maxVersion;
		this.pushlet = pushlet;
	}

	/**
	 * should point to the start tag of push item on XML; returns null when the push attributes are invalid
	 */
	public static Push parseXML(XmlPullParser parser, int versionCode) throws IOException, XmlPullParserException {


		PushNotification notification = null;
		Pushlet pushlet = null;
		PushLocales locales = null;

		boolean loop = true;

		// The parser must sit on the push start tag, because attributes are read from the current
		// element before any call to next.
		String id = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_ID);

		String typeStrValue = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_TYPE);
		PushType type;
		if (typeStrValue == null) {
			type = PushType.UNKNOWN;
		} else {
			type = PushType.fromString(typeStrValue);
		}
		String showTimeStr = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_SHOW_TIME);
		if (showTimeStr == null) {
			return null;
		}

		// "9:30" gives {9, 30}, and "9:30:15" is accepted with the third part ignored. "9" or a
		// part that is not a number makes parseXML return null.
		String[] time = showTimeStr.split(":");
		if (time.length < 2) {
			return null;
		}
		int[] showTime = new int[2];
		try {
			showTime[0] = Integer.parseInt(time[0]);
			showTime[1] = Integer.parseInt(time[1]);
		} catch (NumberFormatException e) {
			return null;
		}

		// The pattern has no time zone, so both dates are read in the device's default zone. If
		// either date is missing or unparsable, parseXML returns null.
		SimpleDateFormat format = new SimpleDateFormat(PushConstants.ACTIVATE_DATE_FORMAT);
		String activateDateStr = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_ACTIVATION_DATE);
		String deactivateDateStr = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_DEACTIVATION_DATE);

		Date activateDate = null;
		Date deactivateDate = null;
		if (activateDateStr == null || deactivateDateStr == null) {
			return null;
		}
		try {
			activateDate = format.parse(activateDateStr);
			deactivateDate = format.parse(deactivateDateStr);
		} catch (ParseException e) {
			return null;
		}
		String minVersionStr = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_MIN_VERSION);
		String maxVersionStr = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_MAX_VERSION);
		int minVersion = 0;
		int maxVersion = 0;

		if (StringUtils.isEmpty(minVersionStr)) {
			minVersion = 0;
		} else {
			try {
				minVersion = Integer.parseInt(minVersionStr);
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
		// A missing maxVersion becomes versionCode + 1, so with versionCode 42 it is 43. A missing
		// minVersion becomes 0.
		if (StringUtils.isEmpty(maxVersionStr)) {
			maxVersion = versionCode + 1;
		} else {
			try {
				maxVersion = Integer.parseInt(maxVersionStr);
			} catch (NumberFormatException nfe) {
				return null;
			}
		}

		// The locales element must come before the notification element, because the notification
		// parser receives locales as it stands at that moment. Until locales is read, it is null.
		while (loop) {

			int eventType = parser.next();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();

				if (tag.equalsIgnoreCase(PushConstants.Push.Notification.TAG)) {
					// push notification data
					notification = PushNotification.parseXML(parser, id, locales);
				} else if (tag.equalsIgnoreCase(PushConstants.Push.Pushlet.TAG)) {
					// pushlet data
					pushlet = Pushlet.parseXML(parser);
				} else if (tag.equalsIgnoreCase(PushConstants.Push.TAG_LOCALES)) {
					locales = PushLocales.parseXML(parser);
				}

				break;
			case XmlPullParser.END_TAG:
				tag = parser.getName();
				// Stops at the first closing push tag, so child end tags must be consumed by the
				// child parsers.
				if (tag.equalsIgnoreCase(PushConstants.Push.TAG)) {
					loop = false;
				}
				break;
			}
		}

		// push building
		return new Push(id, showTime, activateDate.getTime(), deactivateDate.getTime(), notification, minVersion, maxVersion, pushlet);
	}

	public String getId() {
		return id;
	}

	public int[] getShowTime() {
		return showTime;
	}

	public long getActivationDate() {
		return activationDate;
	}

	public long getDeactivationDate() {
		return deactivationDate;
	}

	public PushNotification getNotification() {
		return notification;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public int getMaxVersion() {
		return maxVersion;
	}

	public Pushlet getPushlet() {
		return pushlet;
	}
}
