/*
 * Stands in for the Mapbar cell locator SDK (com.mapbar.android.location.CellLocationProvider),
 * which can't be had: it hands on to the platform's network location provider.
 */
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CellLocationProvider {
	private final LocationManager manager;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final Relay relay = new Relay();

	public CellLocationProvider(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void addLocationListener(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void clearLocationListener() {
		listeners.clear();
	}

	public void enableLocation() {
		manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, relay, Looper.getMainLooper());
	}

	public void disableLocation() {
		manager.removeUpdates(relay);
	}

	private final class Relay implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
