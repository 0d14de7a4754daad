package com.evrotia.goscreenlock.theme.venus.getjar;

import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;

/** Opens the GetJar page at GetJar's recommended price, or at the product's own price when none comes. */
final class RecommendedPricesListener implements com.getjar.sdk.listener.RecommendedPricesListener {

	final DialogActivity activity;
	final Product product;

	RecommendedPricesListener(DialogActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	public void recommendedPricesEvent(RecommendedPrices prices) {
		// Stored even when null, so the activity can tell that no recommendation came.
		activity.recommendedPrices = prices;
		if (prices == null) {
			// With no prices, the page opens with the product passed in, unchanged.
			activity.launchRewardsPage2(product, 1);
		} else {
			// The recommendation replaces activity.price, so later product builds use it. The
			// price type is 1 either way.
			activity.price = prices.getRecommendedPrice(activity.pricing);
			activity.launchRewardsPage2(activity.createLicensableProduct(activity.price), 1);
		}
	}
}
