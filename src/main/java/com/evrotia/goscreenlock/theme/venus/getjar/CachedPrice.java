package com.evrotia.goscreenlock.theme.venus.getjar;

/** A theme's price as cached on the SD card: which one to use (0 the relative price), the price, the relative price. */
final class CachedPrice {

	/**
	 * Parsed by BackgroundTask from the second, third and fourth fields of a cache line.
	 */
	int priceToUse;
	int price;
	int relativePrice;
}
