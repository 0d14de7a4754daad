// Stand-in for the Tapjoy core's log.
package com.tapjoy.sdk.android.publisher;

import android.util.Log;

public final class x {

	private static boolean enabled = false;

	public static void a() {
		enabled = true;
	}

	public static void a(String tag, String message) {
		if (enabled) {
			Log.d(tag, message);
		}
	}

	public static void b(String tag, String message) {
		Log.e(tag, message);
	}
}
