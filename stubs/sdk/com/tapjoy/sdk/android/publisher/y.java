// Stand-in for the Tapjoy core's listener of the user's points (name, total) or of a failure to get them.
package com.tapjoy.sdk.android.publisher;

public interface y {

	void a(String currencyName, int pointTotal);

	void a(String error);
}
