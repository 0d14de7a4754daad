package com.evrotia.goscreenlock.theme.venus.getjar;

import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;

/** The answer of the GetJar licence check: licensed marks the theme purchased, else the GetJar page opens. */
final class LicenseCheckListener implements IsUnmanagedProductLicensedListener {

	final DialogActivity activity;

	LicenseCheckListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void isUnmanagedProductLicensedEvent(String productId, boolean licensed) {
		DebugLog.debug("TEST", "licensed " + licensed + " " + (System.currentTimeMillis() - activity.startTime) + "ms");
		if (licensed) {
			DialogActivity.onPurchased(activity);
		} else {
			// Rebuilds the product at the current price and opens the GetJar page with the
			// priceType kept on the activity.
			activity.launchRewardsPage2(activity.createLicensableProduct(activity.price), activity.priceType);
		}
	}
}
