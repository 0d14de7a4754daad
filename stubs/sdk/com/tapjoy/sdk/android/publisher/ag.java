// Stand-in for the Tapjoy core's listener of video offers: ready, error (status code), complete.
package com.tapjoy.sdk.android.publisher;

public interface ag {

	void a();

	void b(int statusCode);

	void b();
}
