// Stand-in for the in-app billing helper: setup answers billing unavailable and a purchase answers
// unpaid; only a test's own call to setPaidForTest makes setup succeed and the purchase be bought.
package com.evrotia.goscreenlock.theme.venus.getjar.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingHelper {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	private static boolean paidForTest = false;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public BillingHelper(Context context, String publicKey) {
	}

	public void prepare() {
	}

	public void startSetup(BillingResultListener listener) {
		if (paidForTest) {
			listener.onBillingResult(RESULT_OK, "Setup successful.");
		} else {
			listener.onBillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		}
	}

	public void requestPurchase(Activity activity, String sku, BillingResultListener resultListener,
			PurchaseStateListener stateListener) {
		if (paidForTest) {
			resultListener.onBillingResult(RESULT_OK, "Purchase requested.");
			stateListener.onPurchaseStateChanged(sku, true);
		} else {
			resultListener.onBillingResult(RESULT_USER_CANCELED, "User canceled.");
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
