/*
 * Holds the name of the app's custom permission as a constant for use in code.
 */
package com.solvoro.talkingfox;

public final class Manifest {
	public static final class permission {
		public static final String ACCESS_PRODUCTS = "com.solvoro.talkingfox.ACCESS_PRODUCTS";
	}
}
