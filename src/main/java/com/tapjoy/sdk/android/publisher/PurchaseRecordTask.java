/*
 * Builds TJCOffersWebView's purchase record from the view and the four values this task holds. It
 * runs the record through applyCipher and posts the result with postPriceRecord. All the work
 * happens in run, on the thread that executes the task.
 */
package com.tapjoy.sdk.android.publisher;

/** Sends TJCOffersWebView's purchase record to the price server, off the UI thread. */
final class PurchaseRecordTask implements Runnable {

	final TJCOffersWebView view;
	final int valueDelta;
	final int minimumValue;
	final int maximumValue;
	final int updateDelay;

	PurchaseRecordTask(TJCOffersWebView view, int valueDelta, int minimumValue, int maximumValue, int updateDelay) {
		this.view = view;
		this.valueDelta = valueDelta;
		this.minimumValue = minimumValue;
		this.maximumValue = maximumValue;
		this.updateDelay = updateDelay;
	}

	public void run() {
		String record = TJCOffersWebView.buildPurchaseRecord(view, valueDelta, minimumValue, maximumValue,
				-1, -1, updateDelay);
		TJCOffersWebView.postPriceRecord(TJCOffersWebView.applyCipher(record));
	}
}
