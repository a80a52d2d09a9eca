// Stand-in for the Tapjoy SDK's TapjoySpendPointsNotifier (com.tapjoy), which no package registry serves.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
