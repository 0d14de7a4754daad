package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation.CellLocationListener;

/**
 * Finds the city the device is in: one request at a time, by GPS (mode 1), the network provider
 * (mode 2) or the cell locator (mode 3); the fix comes back through updateLocation, which asks the
 * weather server for the nearest city.
 */
public final class LocationLookup {
	final Context context;
	final String key;
	final LocationResultHandler handler;
	LocationProvider provider;
	volatile LocationCallback callback;
	volatile int generation;

	public LocationLookup(Context context, String key) {
		this.context = context;
		this.key = key;
		this.handler = new LocationResultHandler(this);
	}

	/** step is the earlier failure handed on to the provider; timeout is in seconds. */
	public final void requestLocation(int step, int mode, int timeout, LocationCallback callback) {
		stopLocation();
		this.callback = callback;
		if (mode == 3) {
			provider = new CellLocationListener(context, this);
		} else {
			provider = new SystemLocationProvider(context, this,
					mode == 1 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
		}
		// Started before the provider, because a provider that fails at once calls
		// LocateTracker.finish. That call must find this timeout to cancel it.
		LocateTracker.start(handler, generation, timeout * 1000L);
		provider.startLocation(step, callback);
	}

	/** A fix from the provider: the nearest city goes to onCityFound, or onServerUnavailable. */
	public final void updateLocation(Location location) {
		if (location != null && callback != null) {
			// The server lookup runs on its own thread; its answer carries this generation.
			new Thread(new NearestCityTask(context, location, handler, generation)).start();
		}
	}

	public final void stopLocation() {
		// Bumping the generation makes the handler drop results of the old request, whether queued
		// or still running.
		generation++;
		LocateTracker.finish();
		if (provider != null) {
			provider.cancel();
			provider = null;
		}
	}
}
