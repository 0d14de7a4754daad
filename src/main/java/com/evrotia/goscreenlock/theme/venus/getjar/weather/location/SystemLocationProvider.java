/*
 * Asks one platform provider, named at construction, for updates on the main looper, and hands the
 * first fix to the callback. Before asking, it checks for a connection (network provider only) and
 * then whether the provider is switched on. Either failure ends the request's timeout through
 * LocateTracker.finish and reports the code at once. The canceled flag stops any later update from
 * reporting after cancel or after the first fix.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.venus.getjar.NetworkUtil;

/**
 * A fix from one of the platform's providers (GPS or network). Fails with 6 when GPS is off, 7 when
 * the network provider has no connection, 1 when the network provider is off.
 */
final class SystemLocationProvider extends LocationProvider implements LocationListener {
	private final String providerName;
	private LocationCallback callback;
	private boolean canceled;

	SystemLocationProvider(Context context, LocationLookup locator, String providerName) {
		super(context, locator);
		this.providerName = providerName;
	}

	@Override
	public final void cancel() {
		canceled = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public final boolean startLocation(int failCode, LocationCallback callback) {
		this.callback = callback;
		canceled = false;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = LocationManager.GPS_PROVIDER.equals(providerName);
		// The connection check comes first, so a network provider that is off while offline
		// reports 7, not 1.
		if (!gps && !NetworkUtil.isNetworkAvailable(context)) {
			LocateTracker.finish();
			callback.onLocateFailed(7);
			return false;
		}
		if (manager == null || !manager.isProviderEnabled(providerName)) {
			LocateTracker.finish();
			callback.onLocateFailed(gps ? 6 : 1);
			return false;
		}
		// Zero time and zero distance ask for updates as often as the provider gives them; only
		// the first is used.
		manager.requestLocationUpdates(providerName, 0, 0, this, Looper.getMainLooper());
		return true;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (!canceled) {
			cancel();
			LocateTracker.finish();
			callback.onLocationChanged(location);
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}
}
