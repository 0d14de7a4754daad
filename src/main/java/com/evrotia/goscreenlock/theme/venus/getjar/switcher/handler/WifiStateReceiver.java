/*
 * Rebroadcasts the Wi-Fi switch status when a Wi-Fi state change intent arrives. The identity
 * check is a shortcut, and equals catches an equal action string that is a different object.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver
{

	final WifiSwitchHandler handler;

	WifiStateReceiver(WifiSwitchHandler wifiswitchhandler)
	{
		super();
		handler = wifiswitchhandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION
				|| intent.getAction().equals(
						WifiManager.WIFI_STATE_CHANGED_ACTION))
		{
			handler.broadcastStatus();
		}
	}
}
