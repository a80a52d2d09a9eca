// Stand-in for Google Analytics for Android v1's e-commerce Item, which no package registry serves.
// Only the members the app calls.
package com.google.android.apps.analytics;

public class Item {
	private final String orderId, sku, name, category;
	private final double price;
	private final long quantity;

	private Item(Builder builder) {
		orderId = builder.orderId;
		sku = builder.sku;
		name = builder.name;
		category = builder.category;
		price = builder.price;
		quantity = builder.quantity;
	}

	@Override
	public String toString() {
		return "Item[" + orderId + " " + sku + " " + name + " " + category + " " + price + " x" + quantity + "]";
	}

	public static class Builder {
		private final String orderId, sku;
		private final double price;
		private final long quantity;
		private String name, category;

		public Builder(String orderId, String sku, double price, long quantity) {
			this.orderId = orderId;
			this.sku = sku;
			this.price = price;
			this.quantity = quantity;
		}

		public Builder setItemName(String name) {
			this.name = name;
			return this;
		}

		public Builder setItemCategory(String category) {
			this.category = category;
			return this;
		}

		public Item build() {
			return new Item(this);
		}
	}
}
