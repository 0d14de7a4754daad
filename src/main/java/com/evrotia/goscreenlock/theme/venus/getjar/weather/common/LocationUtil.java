package com.evrotia.goscreenlock.theme.venus.getjar.weather.common;

import android.content.Context;
import android.location.LocationManager;

import java.util.Locale;

/**
 * Location settings the lookups share.
 */
public final class LocationUtil {

	private LocationUtil() {
	}

	/** The locale the lookups and searches are made for, e.g. "en_US". */
	public static String getLocationKey(final Context context) {
		// context is not used; the key depends only on the default locale.
		return Locale.getDefault().toString();
	}

	/** Whether the platform has a location provider switched on (GPS or network). */
	public static boolean isLocationEnabled(final Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as disabled, and so does a device where only the
		// passive provider is on.
		return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}
}
