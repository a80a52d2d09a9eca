/*
 * Holds localized strings per language code, read from a locales element. getString resolves
 * "@string/key" references using the device language, falls back to the declared default language,
 * and otherwise returns the input unchanged.
 */
package com.solvoro.talkingfox.push;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushLocales {
	private final HashMap<String, HashMap<String, String>> localeStrings;
	private final Locale locale;
	private String defaultLanguage;

	public PushLocales() {
		// Uses "en" as the default and an empty map, so getString returns every value unchanged.
		this("en", new HashMap<String, HashMap<String, String>>());
	}

	public PushLocales(String defaultLanguage, HashMap<String, HashMap<String, String>> localeStrings) {
		this(localeStrings);
		this.defaultLanguage = defaultLanguage;
	}

	private PushLocales(HashMap<String, HashMap<String, String>> localeStrings) {
		// The device locale is captured once, so a later locale change is not seen by this
		// instance.
		locale = Locale.getDefault();
		if (localeStrings == null)
			throw new IllegalArgumentException("arg null");
		this.localeStrings = localeStrings;
	}

	/**
	 * Starts from the current event, not the next one, so the parser must be on the locales start
	 * tag. A string element must sit inside a locale element, because its value goes into the
	 * current locale's map.
	 */
	public static PushLocales parseXML(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean loop = true;

		int eventType = parser.getEventType();
		String tag = null;
		String currentLocale = null;
		String name = null;

		String defaultLanguage = null;
		HashMap<String, HashMap<String, String>> localeStrings = null;

		String value = null;
		while (loop) {
			if (eventType == XmlPullParser.START_TAG) {
				tag = parser.getName();
				if (tag.equalsIgnoreCase(PushConstants.Push.TAG_LOCALES)) {
					localeStrings = new HashMap<String, HashMap<String, String>>();
					defaultLanguage = parser.getAttributeValue(null, PushConstants.Push.ATTRIBUTE_DEFAULT);
				} else if (tag.equalsIgnoreCase(PushConstants.Push.Locale.TAG)) {
					currentLocale = parser.getAttributeValue(null, PushConstants.Push.Locale.ATTRIBUTE_ID);
					localeStrings.put(currentLocale, new HashMap<String, String>());
				} else if (tag.equalsIgnoreCase(PushConstants.Push.Locale.TAG_STRING)) {
					name = parser.getAttributeValue(null, PushConstants.Push.Locale.ATTRIBUTE_NAME);
					// Resetting to an empty string lets several TEXT events for one string element
					// be joined, so "Hi" followed by " there" gives "Hi there".
					value = "";
				}
			} else if (eventType == XmlPullParser.TEXT) {
				if (PushConstants.Push.Locale.TAG_STRING.equalsIgnoreCase(tag)) {
					value += parser.getText();
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				tag = parser.getName();
				if (tag.equalsIgnoreCase(PushConstants.Push.TAG_LOCALES)) {
					loop = false;
				} else if (tag.equalsIgnoreCase(PushConstants.Push.Locale.TAG_STRING)) {
					localeStrings.get(currentLocale).put(name, value);
					// Clearing tag means whitespace text after the string's end tag is not
					// appended to the next value.
					tag = null;
				}
			}
			eventType = parser.next();
		}

		return new PushLocales(defaultLanguage, localeStrings);
	}

	public String getString(String value) {
		String result = value;
		if (!localeStrings.isEmpty()) {
			// resolve value
			if (value.startsWith("@string/")) {
				String key = value.replace("@string/", "");
				if (key.length() == 0) {
					// wrong value
				} else {
					String language = locale.getLanguage();
					if (localeStrings.containsKey(language) && localeStrings.get(language).containsKey(key)) {
						result = localeStrings.get(language).get(key);
					} else if (localeStrings.containsKey(defaultLanguage) && localeStrings.get(defaultLanguage).containsKey(key)) {
						result = localeStrings.get(defaultLanguage).get(key);
					} else {
						// no default value...wrong configuration
					}
				}
			}
		}
		return result;
	}
}
