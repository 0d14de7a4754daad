package com.tapjoy.sdk.android.publisher;

/** Applies TJCOffersWebView's pending changes on the UI thread. */
final class RefreshViewsRunnable implements Runnable {

	final TJCOffersWebView view;

	RefreshViewsRunnable(TJCOffersWebView view) {
		this.view = view;
	}

	/**
	 * Changes views, so it must be posted to the UI thread.
	 */
	public void run() {
		TJCOffersWebView.refreshViews(view);
	}
}
