// Stand-in for Google Analytics for Android v1's e-commerce Transaction, which no package registry
// serves. Only the members the app calls.
package com.google.android.apps.analytics;

public class Transaction {
	private final String orderId, storeName;
	private final double totalCost, totalTax, shippingCost;

	private Transaction(Builder builder) {
		orderId = builder.orderId;
		storeName = builder.storeName;
		totalCost = builder.totalCost;
		totalTax = builder.totalTax;
		shippingCost = builder.shippingCost;
	}

	@Override
	public String toString() {
		return "Transaction[" + orderId + " " + storeName + " " + totalCost + " tax " + totalTax + " shipping " + shippingCost + "]";
	}

	public static class Builder {
		private final String orderId;
		private final double totalCost;
		private String storeName;
		private double totalTax, shippingCost;

		public Builder(String orderId, double totalCost) {
			this.orderId = orderId;
			this.totalCost = totalCost;
		}

		public Builder setStoreName(String storeName) {
			this.storeName = storeName;
			return this;
		}

		public Builder setTotalTax(double totalTax) {
			this.totalTax = totalTax;
			return this;
		}

		public Builder setShippingCost(double shippingCost) {
			this.shippingCost = shippingCost;
			return this;
		}

		public Transaction build() {
			return new Transaction(this);
		}
	}
}
