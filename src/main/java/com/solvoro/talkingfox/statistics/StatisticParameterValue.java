/*
 * Fixed set of result values, each with the lowercase text that getValue returns.
 */
package com.solvoro.talkingfox.statistics;

public enum StatisticParameterValue {
	OK("ok"),
	CANCEL("cancel"),
	ERROR("error");

	private final String value;

	private StatisticParameterValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
