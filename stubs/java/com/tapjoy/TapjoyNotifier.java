// Stand-in for the Tapjoy SDK's TapjoyNotifier (com.tapjoy), which no package registry serves.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
