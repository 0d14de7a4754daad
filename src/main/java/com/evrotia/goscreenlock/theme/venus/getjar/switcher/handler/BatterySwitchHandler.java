package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery switch: its status is the battery level; toggling opens the battery-usage screen.
 */
final class BatterySwitchHandler implements SwitchHandler
{
	private Context context;

	public BatterySwitchHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public void toggle()
	{
		Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		// Needed because this context need not be an activity, and starting an activity from a
		// non-activity context without a new task throws.
		usage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(usage);
	}

	@Override
	public int getType()
	{
		return 12;
	}

	@Override
	public void broadcastStatus()
	{
		// A null receiver only reads the sticky battery intent.
		Intent battery = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The status is the raw EXTRA_LEVEL value, not scaled by EXTRA_SCALE. It is 0 when there
		// is no sticky battery intent.
		Intent status = new Intent("venus_switch_battery_change");
		status.putExtra("STATUS", battery == null ? 0 : battery.getIntExtra(
				BatteryManager.EXTRA_LEVEL, 0));
		context.sendBroadcast(status);
	}

	@Override
	public void release()
	{
	}
}
