package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Turns the weather service's broadcast into the weather page: the forecast bytes go into
 * RootView's weatherInfo, the rest through onMonitor.
 */
final class WeatherReceiver extends BroadcastReceiver
{
	final RootView rootView;

	WeatherReceiver(final RootView rootView)
	{
		this.rootView = rootView;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		Bundle extras = intent.getExtras();
		// Only broadcasts whose state is true update the page.
		if (extras != null && extras.getBoolean("state"))
		{
			// The forecast bytes are stored before onMonitor handles the other extras.
			rootView.weatherInfo.setRawData(extras.getByteArray("weatherpre"));
			rootView.onMonitor(extras);
		}
	}
}
