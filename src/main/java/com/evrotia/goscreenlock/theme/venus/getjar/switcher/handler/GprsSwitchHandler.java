package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Mobile data switch; status 1 means on and 0 off.
 */
final class GprsSwitchHandler implements SwitchHandler
{
	private Context context;
	private TelephonyManager telephonyManager;

	public GprsSwitchHandler(Context context)
	{
		this.context = context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public void toggle()
	{
		// Reads the data state and flips it in one step.
		telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
		// No receiver watches mobile data, so the new state is reported here.
		broadcastStatus();
	}

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	public void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_gprs_change");
		status.putExtra("STATUS", telephonyManager.isDataEnabled() ? 1 : 0);
		context.sendBroadcast(status);
	}

	@Override
	public void release()
	{
	}
}
