package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Log;

import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingResultListener;

/** The end of the in-app billing setup: once set up, the theme's item is bought. */
final class BillingSetupListener implements BillingResultListener {

	final DialogActivity activity;

	BillingSetupListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void onBillingResult(int responseCode, String message) {
		Log.i("TEST", "Setup finished: " + message);
		// A setup that did not return RESULT_OK ends here, and no purchase is requested.
		if (responseCode != BillingHelper.RESULT_OK) {
			return;
		}
		// aibKey names the item. The answer and the purchase state come back to the activity's two
		// listeners.
		activity.billingHelper.requestPurchase(activity, activity.aibKey, activity.billingResultListener,
				activity.purchaseStateListener);
	}
}
