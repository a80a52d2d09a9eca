/*
 * Parses the notification part of a push from an XML pull parser into a title, a message, a
 * description of the tap intent and typed extras, and later turns these into an Android Intent.
 * parseXML must be called with the parser on the opening notification tag. It consumes events up
 * to and including the matching closing tag, so the caller's loop resumes after it. Title, message
 * and extra values pass through the push's locales when given; intent type, action, URL and extra
 * keys and types are taken as written. getIntent builds a new Intent from the stored fields on
 * every call.
 */
package com.solvoro.talkingfox.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvoro.talkingfox.TalkingFoxActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Notification part of a push: &lt;notification title message&gt;&lt;intent type action url&gt;
 * &lt;extras&gt;&lt;extra key value type/&gt;&lt;/extras&gt;&lt;/intent&gt;&lt;/notification&gt;.
 * Values "@string/key" are resolved through the push's locales.
 */
public class PushNotification {

	/**
	 * Category added only to OPEN_APP intents in getIntent, marking them as coming from a push
	 * notification.
	 */
	public static final String CATEGORY_NOTIFICATION = "com.solvoro.talkingfox.push.NOTIFICATION";
	public static final String EXTRA_PUSH_ID = "extra_push_id";

	private final String pushId;
	private String title;
	private String message;
	/**
	 * Default when the intent tag or its type attribute is absent; parseXML overwrites it only
	 * when a type attribute is present.
	 */
	private IntentType intentType = IntentType.OPEN_APP;
	private String action;
	private String url;
	/**
	 * Filled from every extra tag in document order; a repeated key keeps the last value, because
	 * a Bundle put overwrites.
	 */
	private final Bundle extras = new Bundle();

	private PushNotification(String pushId) {
		this.pushId = pushId;
	}

	/**
	 * parser points to &lt;notification&gt;; reads up to its &lt;/notification&gt;. locales may be null.
	 */
	public static PushNotification parseXML(XmlPullParser parser, String pushId, PushLocales locales) throws IOException, XmlPullParserException {
		PushNotification notification = new PushNotification(pushId);
		notification.title = resolve(parser.getAttributeValue(null, PushConstants.Push.Notification.ATTRIBUTE_TITLE), locales);
		notification.message = resolve(parser.getAttributeValue(null, PushConstants.Push.Notification.ATTRIBUTE_MESSAGE), locales);
		// Starts past the notification start tag; the loop stops at the first end tag whose name
		// matches the notification tag, ignoring case.
		int eventType = parser.next();
		while (!(eventType == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(PushConstants.Push.Notification.TAG))) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if (tag.equalsIgnoreCase(PushConstants.Push.Notification.Intent.TAG)) {
					String type = parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.ATTRIBUTE_TYPE);
					if (type != null) {
						notification.intentType = IntentType.fromString(type);
					}
					notification.action = parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.ATTRIBUTE_ACTION);
					notification.url = parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.ATTRIBUTE_URL);
				} else if (tag.equalsIgnoreCase(PushConstants.Push.Notification.Intent.Extras.TAG_EXTRA)) {
					String key = parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.Extras.ATTRIBUTE_KEY);
					// Only the value is localized; the key and the type attribute are used exactly
					// as written.
					String value = resolve(parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.Extras.ATTRIBUTE_VALUE), locales);
					String type = parser.getAttributeValue(null, PushConstants.Push.Notification.Intent.Extras.ATTRIBUTE_TYPE);
					// A type of int or boolean, in any case, picks the typed put; no type or any
					// other type stores the string. For example, value "3" with type "INT" gives
					// putInt(key, 3). Integer.parseInt throws NumberFormatException on a
					// non-number, and Boolean.parseBoolean gives true only for "true", so "yes"
					// becomes false.
					if ("int".equalsIgnoreCase(type)) {
						notification.extras.putInt(key, Integer.parseInt(value));
					} else if ("boolean".equalsIgnoreCase(type)) {
						notification.extras.putBoolean(key, Boolean.parseBoolean(value));
					} else {
						notification.extras.putString(key, value);
					}
				}
			}
			eventType = parser.next();
		}
		return notification;
	}

	private static String resolve(String value, PushLocales locales) {
		// Leaves null values alone, and all values when there are no locales; otherwise every
		// value goes to locales.getString, not only those that start with @string/.
		return (value == null || locales == null) ? value : locales.getString(value);
	}

	/**
	 * What a tap does: OPEN_APP opens TalkingFoxActivity (with the intent's action and extras, e.g.
	 * ACTION_OPEN_MAGAZINE and story_message) marked as a push tap; START_ACTIVITY starts the
	 * intent's action with its URL and extras.
	 */
	public Intent getIntent(Context context) {
		Intent intent;
		// START_ACTIVITY builds an implicit intent from the action and the optional URL; any other
		// type, including the OPEN_APP default, targets TalkingFoxActivity.
		if (intentType == IntentType.START_ACTIVITY) {
			intent = new Intent(action, url == null ? null : Uri.parse(url));
		} else {
			intent = new Intent(context, TalkingFoxActivity.class);
			intent.setAction(action);
			intent.addCategory(CATEGORY_NOTIFICATION);
			intent.putExtra(EXTRA_PUSH_ID, pushId);
			// SINGLE_TOP delivers the intent to a TalkingFoxActivity already on top instead of
			// stacking a new instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		// Extras are added to both kinds of intent after EXTRA_PUSH_ID, so an extra with that same
		// key would replace the push id.
		intent.putExtras(extras);
		// NEW_TASK is needed because the intent is launched from a notification, outside any
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
