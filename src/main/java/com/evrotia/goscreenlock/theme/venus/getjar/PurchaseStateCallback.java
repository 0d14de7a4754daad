package com.evrotia.goscreenlock.theme.venus.getjar;

import com.evrotia.goscreenlock.theme.venus.getjar.billing.PurchaseStateListener;

/** The in-app billing purchase state: the item bought marks the theme purchased. */
final class PurchaseStateCallback implements PurchaseStateListener {

	final DialogActivity activity;

	PurchaseStateCallback(DialogActivity activity, byte unused) {
		this.activity = activity;
	}

	public void onPurchaseStateChanged(String sku, boolean purchased) {
		// A false state is ignored, so this callback never clears an earlier purchase.
		if (purchased) {
			DialogActivity.onPurchased(activity);
		}
	}
}
