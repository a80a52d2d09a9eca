// Stand-in for the BillingPro payment SDK's PurchaseException (net.billingpro.lib.exception), which no
// package registry serves: signals that a payment could not be started.
package net.billingpro.lib.exception;

public class PurchaseException extends Exception {

	public PurchaseException(String message) {
		super(message);
	}
}
