// Stand-in for the BillingPro payment SDK (net.billingpro.lib), which no package registry serves.
// It takes an in-app payment and answers unpaid; only a test's own call (setPaysNext) makes the next
// payment answer paid.
package net.billingpro.lib;

import android.content.Context;
import android.util.Log;

import net.billingpro.lib.exception.PurchaseException;

public class BillingPro {
	private static final String logTag = BillingPro.class.getSimpleName();

	public interface PaymentListener {
		void onPaymentResult(String sku, String payload, boolean paid);
	}

	private static boolean paysNext = false;

	/** For a test's own use only: the next payment answers paid. */
	public static synchronized void setPaysNext(boolean pays) {
		paysNext = pays;
	}

	public static void pay(Context context, String sku, String payload, PaymentListener listener)
			throws PurchaseException {
		if (sku == null) {
			throw new PurchaseException("No product to pay for");
		}
		boolean paid;
		synchronized (BillingPro.class) {
			paid = paysNext;
			paysNext = false;
		}
		Log.d(logTag, "pay " + sku + " " + payload + " -> " + (paid ? "paid" : "unpaid"));
		listener.onPaymentResult(sku, payload, paid);
	}
}
