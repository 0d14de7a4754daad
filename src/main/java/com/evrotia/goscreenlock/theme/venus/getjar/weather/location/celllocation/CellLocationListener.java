/*
 * Runs one cell-based location request through CellLocationProvider and reports the outcome to a
 * LocationCallback. startLocation stores the callback and checks for a connected active network
 * and for location availability. It then registers this object as the provider's listener and
 * enables the provider. onLocationChanged passes on the fix, or failure code 5 for a null
 * location, and then detaches from the provider. cancel only sets a flag that suppresses the
 * callback; the provider is still shut down on the next update.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.LocationUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocateTracker;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationLookup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationProvider;
import com.mapbar.android.location.CellLocationProvider;

public final class CellLocationListener extends LocationProvider implements LocationListener {
	private CellLocationProvider provider;
	/**
	 * Reset to false by every startLocation call, so a cancel applies only to the request in
	 * progress.
	 */
	private boolean mIsCanceled;
	private LocationCallback callback;

	public CellLocationListener(Context context, LocationLookup locator) {
		super(context, locator);
		this.mIsCanceled = false;
	}

	@Override
	public final void cancel() {
		this.mIsCanceled = true;
	}

	@Override
	public final boolean startLocation(int locationFailCode, LocationCallback callback) {
		boolean isNeedLocate = true;
		this.mIsCanceled = false;
		this.callback = callback;
		Context localContext = this.context;
		boolean connected = false;
		if (localContext != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) localContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null)
					if (networkInfo.isConnected())
						connected = true;
			}
		}
		// With no connected network the tracker is finished, failure 7 is reported and false is
		// returned, and no provider is touched.
		if (connected == false) {
			LocateTracker.finish();
			this.callback.onLocateFailed(7);
			isNeedLocate = false;
		} else {
			if (LocationUtil.isLocationEnabled(localContext)) {
				// The provider is created lazily and reused by later calls on the same instance.
				if (provider == null)
					this.provider = new CellLocationProvider(localContext);
				this.provider.addLocationListener(this);
				this.provider.enableLocation();
			} else {
				// isNeedLocate stays true on this path, so the method returns true after reporting
				// failure 5.
				this.callback.onLocateFailed(5);
			}

		}
		return isNeedLocate;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// After cancel the callback is skipped, but the provider is still released below.
		if (!mIsCanceled) {
			LocateTracker.finish();
			if (location != null) {
				this.callback.onLocationChanged(location);
			} else {
				this.callback.onLocateFailed(5);
			}
		}
		// The listener is removed and the provider disabled after each update, so another fix
		// needs a new startLocation call.
		provider.clearLocationListener();
		provider.disableLocation();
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
