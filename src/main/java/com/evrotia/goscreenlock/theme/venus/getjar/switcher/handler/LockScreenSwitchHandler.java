/*
 * Locks the screen through the device policy service when this app's admin component is active,
 * and otherwise opens the system screen that asks the user to grant it. toggle and broadcastStatus
 * both read the admin state each time they run, so granting or removing the admin shows up on the
 * next call.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Locks the screen as device admin; status 1 means the admin is granted, 0 that it is not yet.
 */
final class LockScreenSwitchHandler implements SwitchHandler
{
	private Context context;
	private DevicePolicyManager policyManager;
	private ComponentName admin;

	public LockScreenSwitchHandler(Context context)
	{
		this.context = context;
		policyManager = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(context, LockScreenReceiver.class);
	}

	@Override
	public void toggle()
	{
		// Only an active admin may lock the screen, so the admin state picks between locking and
		// asking for the grant.
		if (policyManager.isAdminActive(admin))
		{
			policyManager.lockNow();
		}
		else
		{
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			// The flag lets the add-admin screen start from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public int getType()
	{
		return 10;
	}

	@Override
	public void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_lock_screen_change");
		status.putExtra("STATUS", policyManager.isAdminActive(admin) ? 1 : 0);
		context.sendBroadcast(status);
	}

	@Override
	public void release()
	{
	}
}
