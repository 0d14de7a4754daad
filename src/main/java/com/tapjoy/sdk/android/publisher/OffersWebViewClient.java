package com.tapjoy.sdk.android.publisher;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** TJCOffersWebView's page client: hides the progress bar once a page has loaded, keeps the offer pages in the view. */
final class OffersWebViewClient extends WebViewClient {

	final TJCOffersWebView view;

	OffersWebViewClient(TJCOffersWebView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// Runs for every page that finishes, so later pages hide the bar again, which changes
		// nothing.
		view.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the link here and returning true keeps it in this view instead of handing it to
		// another app.
		webView.loadUrl(url);
		return true;
	}
}
