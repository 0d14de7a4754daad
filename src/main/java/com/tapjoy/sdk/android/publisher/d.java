package com.tapjoy.sdk.android.publisher;

/** Applies TJCOffersWebView's pending changes on the UI thread. */
final class d implements Runnable {

	final TJCOffersWebView view;

	d(TJCOffersWebView view) {
		this.view = view;
	}

	public void run() {
		TJCOffersWebView.refreshViews(view);
	}
}
