// Stand-in for the GetJar SDK's listener of recommended prices.
package com.getjar.sdk.listener;

import com.getjar.sdk.RecommendedPrices;

public interface RecommendedPricesListener {

	void recommendedPricesEvent(RecommendedPrices prices);
}
