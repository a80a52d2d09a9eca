/*
 * Names the elements and attributes of the push XML and the date pattern used to read it. The
 * nested interfaces mirror the nesting of the elements: push holds notification, which holds
 * intent and its extras; locales hold locale and string entries; pushlet holds sale.
 */
package com.solvoro.talkingfox.push;

public interface PushConstants {

	/**
	 * Push.parseXML reads activationDate and deactivationDate with this pattern, which has no zone
	 * field.
	 */
	String ACTIVATE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static final String TAG_PUSHES = "pushes";

	static interface Push {
		public static final String TAG = "push";

		String ATTRIBUTE_ID = "id";
		String ATTRIBUTE_TYPE = "type";
		String ATTRIBUTE_ACTIVATION_DATE = "activationDate";
		String ATTRIBUTE_DEACTIVATION_DATE = "deactivationDate";
		String ATTRIBUTE_SHOW_TIME = "showTime";

		String ATTRIBUTE_TITLE = "title";
		String ATTRIBUTE_MESSAGE = "message";
		String ATTRIBUTE_DEFAULT = "default";
		String ATTRIBUTE_MIN_VERSION = "minVersion";
		String ATTRIBUTE_MAX_VERSION = "maxVersion";
		String TAG_LOCALES = "locales";

		static interface Notification {
			public static final String TAG = "notification";

			String ATTRIBUTE_TITLE = "title";
			String ATTRIBUTE_MESSAGE = "message";

			static interface Intent {
				public static final String TAG = "intent";

				String ATTRIBUTE_TYPE = "type";
				String ATTRIBUTE_ACTION = "action";

				String ATTRIBUTE_URL = "url";

				// <extras>
				// <extra key=? value=? />
				// </extras>
				static interface Extras {
					public static final String TAG = "extras";
					public static final String TAG_EXTRA = "extra";
					String ATTRIBUTE_KEY = "key";
					String ATTRIBUTE_VALUE = "value";
					String ATTRIBUTE_TYPE = "type";
				}
			}
		}

		static interface Locale {
			public static final String TAG = "locale";
			public static final String TAG_STRING = "string";
			String ATTRIBUTE_ID = "id";

			String ATTRIBUTE_NAME = "name";
		}

		// <pushlet>
		// <sale>?</sale>
		// </pushlet>
		interface Pushlet {
			public static final String TAG = "pushlet";

			interface Sale {
				public static final String TAG = "sale";

				String ATTRIBUTE_ACTIVATION_DATE = "activationDate";
				String ATTRIBUTE_DEACTIVATION_DATE = "deactivationDate";
			}
		}
	}
}
