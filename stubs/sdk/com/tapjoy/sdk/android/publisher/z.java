// Stand-in for the Tapjoy core's listener of spending points: the total left, or the failure.
package com.tapjoy.sdk.android.publisher;

public interface z {

	void b(String currencyName, int pointTotal);

	void b(String error);
}
