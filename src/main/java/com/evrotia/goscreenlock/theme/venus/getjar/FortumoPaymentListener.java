package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Log;

import com.fortumo.android.FortumoPayment;

/** The end of a Fortumo payment: paid marks the theme purchased. */
final class FortumoPaymentListener implements FortumoPayment.Listener {

	final DialogActivity activity;

	FortumoPaymentListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void onPaymentResult(boolean paid) {
		if (paid) {
			DialogActivity.onPurchased(activity);
		} else {
			// A failed payment is only logged; nothing is marked purchased.
			Log.i("TEST", "Fortumo payment failed");
		}
	}
}
