package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.content.Context;

/**
 * One way of getting a fix; it hands the fix or its failure to the request's callback.
 */
public abstract class LocationProvider {
	protected Context context;
	protected LocationLookup locator;

	public LocationProvider(Context context, LocationLookup locator) {
		this.context = context;
		this.locator = locator;
	}

	/**
	 * Called by stopLocation whenever a request is stopped or replaced. After it, no fix may reach
	 * the callback.
	 */
	public abstract void cancel();

	/** Returns false when it failed at once (and has already told the callback). */
	public abstract boolean startLocation(int failCode, LocationCallback callback);
}
