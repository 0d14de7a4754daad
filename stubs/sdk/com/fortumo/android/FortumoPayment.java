// Stand-in for the Fortumo payment SDK: its payment answers unpaid; only a test's own call to
// setPaidForTest makes it answer paid.
package com.fortumo.android;

import android.app.Activity;

public final class FortumoPayment {

	public interface Listener {
		void onPaymentResult(boolean paid);
	}

	private static boolean paidForTest = false;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void pay(Activity activity, String serviceId, String appSecret, String productName,
			Listener listener) {
		listener.onPaymentResult(paidForTest);
	}
}
