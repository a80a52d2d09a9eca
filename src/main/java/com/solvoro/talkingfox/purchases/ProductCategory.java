package com.solvoro.talkingfox.purchases;

/**
 * Store product categories; the products XML names them in its category attribute.
 */
public enum ProductCategory {
	ANIMATIONS, SKINS, BUNDLE
}
