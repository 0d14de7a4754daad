// Stand-in for the Tapjoy core's listener of points just earned.
package com.tapjoy.sdk.android.publisher;

public interface p {

	void a(int points);
}
