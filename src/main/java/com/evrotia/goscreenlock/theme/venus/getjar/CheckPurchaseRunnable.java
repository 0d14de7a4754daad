package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;

/** Off the UI thread: a past purchase ends the screen as purchased, else the purchase starts. */
final class CheckPurchaseRunnable implements Runnable {

	final DialogActivity activity;

	CheckPurchaseRunnable(DialogActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A true stored flag short-circuits, so the purchase file is checked only when the flag is
		// false or missing.
		boolean purchased = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_WORLD_READABLE)
				.getBoolean("purchased", false);
		if (purchased || activity.purchaseManager.isPurchaseFileValid(activity.getApplicationContext())) {
			// Exactly one of the two outcomes runs, on this worker thread.
			DialogActivity.onPurchased(activity);
		} else {
			DialogActivity.startPurchase(activity);
		}
	}
}
