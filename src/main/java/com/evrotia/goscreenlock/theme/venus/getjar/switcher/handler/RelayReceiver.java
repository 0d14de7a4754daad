package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes any broadcast straight to the handler. The intent is ignored and only the context is
 * forwarded.
 */
final class RelayReceiver extends BroadcastReceiver
{

	final AirplaneSwitchHandler handler;

	RelayReceiver(AirplaneSwitchHandler airplaneswitchhandler)
	{
		super();
		handler = airplaneswitchhandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		AirplaneSwitchHandler.sendAirplaneStatus(handler, context);
	}
}
