package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes any broadcast straight to the host. The intent is ignored and only the context is
 * forwarded.
 */
final class RelayReceiver extends BroadcastReceiver
{

	final SwitchHost host;

	RelayReceiver(SwitchHost switchhost)
	{
		super();
		host = switchhost;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		SwitchHost.sendAirplaneStatus(host, context);
	}
}
