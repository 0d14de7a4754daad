/*
 * Only logs the purchase request's response code and message under the tag "TEST". The theme is
 * marked purchased elsewhere, through the purchase-state listener.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Log;

import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingResultListener;

/** The in-app billing answer to the purchase request. */
final class BillingResultCallback implements BillingResultListener {

	final DialogActivity activity;

	/**
	 * The byte argument is ignored.
	 */
	BillingResultCallback(DialogActivity activity, byte unused) {
		this.activity = activity;
	}

	public void onBillingResult(int responseCode, String message) {
		Log.i("TEST", "Purchase request answered " + responseCode + ": " + message);
	}
}
