// Stand-in for the GetJar SDK's RecommendedPrices: recommends each base price unchanged.
package com.getjar.sdk;

public class RecommendedPrices {

	public int getRecommendedPrice(Pricing pricing) {
		return pricing.price;
	}
}
