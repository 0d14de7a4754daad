// Stand-in for the GetJar SDK's Localization: the recommended prices are the prices asked about.
package com.getjar.sdk;

import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.List;

public class Localization {

	public Localization(GetJarContext context) {
	}

	public void getRecommendedPricesAsync(List pricingList, RecommendedPricesListener listener) {
		listener.recommendedPricesEvent(new RecommendedPrices());
	}
}
