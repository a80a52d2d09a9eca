/*
 * Lists two intent kinds with string values. fromString matches ignoring case, so "open_app" gives
 * OPEN_APP, while null or any other text throws IllegalArgumentException.
 */
package com.solvoro.talkingfox.push;

public enum IntentType {

	OPEN_APP("OPEN_APP"),

	START_ACTIVITY("START_ACTIVITY");

	private String value;

	IntentType(String value) {
		this.value = value;
	}

	public static final IntentType fromString(String typeStr) {
		for (IntentType type : IntentType.values()) {
			if (type.getValue().equalsIgnoreCase(typeStr)) {
				return type;
			}
		}
		throw new IllegalArgumentException("unknown value " + typeStr);
	}

	public final String getValue() {
		return value;
	}
}
