/*
 * Push types matched by name ignoring case, with UNKNOWN returned for null or unrecognized text.
 */
package com.solvoro.talkingfox.push;

/**
 * Type attribute of a &lt;push&gt;. A missing or unknown value is UNKNOWN.
 */
public enum PushType {

	UNKNOWN,

	NOTIFICATION,

	MAGAZINE_STORY,

	SALE;

	public static PushType fromString(String typeStr) {
		for (PushType type : PushType.values()) {
			if (type.name().equalsIgnoreCase(typeStr)) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
