/*
 * Presents Wi-Fi as a widget switch through WifiManager. The constructor registers a
 * WifiStateReceiver so each state change calls broadcastStatus. toggle announces that the switch
 * is clickable, then flips Wi-Fi. If WifiManager refuses with SecurityException, toggle sends a
 * toast request and a failure broadcast instead. release unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

final class WifiSwitchHandler implements SwitchHandler
{
	private WifiManager wifiManager;
	// 上下文
	private Context mContext;
	// 广播接收器，监听wifi状态
	private WifiStateReceiver mReceiver;
	public WifiSwitchHandler(Context context)
	{
		mContext = context;
		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mReceiver = new WifiStateReceiver(this);
		mContext.registerReceiver(mReceiver, mFilter);
	} //end WifiSwitchHandler

	@Override
	public void toggle()
	{
		if (wifiManager != null && mContext != null)
		{
			/**
			 * 通知go widget wifi开关可以点击
			 */
			Intent intent = new Intent("venus_failed_wifi_clickable");
			// The clickable notice goes out on every toggle, before the outcome of the change is
			// known.
			mContext.sendBroadcast(intent);
			if (wifiManager.isWifiEnabled())
			{
				/**
				 * 通过go widget的toast提示用户
				 */
				try
				{
					wifiManager.setWifiEnabled(false);
				} catch (SecurityException e)
				{
					intent = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
					mContext.sendBroadcast(intent);
					try
					{
						intent = new Intent("venus_failed_wifi_change");
						mContext.sendBroadcast(intent);
					}
					catch (ActivityNotFoundException e1)
					{
					}
				}
			} //end if
			else
			{
				try
				{
					wifiManager.setWifiEnabled(true);
				} catch (SecurityException e)
				{
					// Same failure reporting as the disable branch: a toast request followed by
					// the failure broadcast.
					mContext.sendBroadcast(new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH"));
					mContext.sendBroadcast(new Intent("venus_failed_wifi_change"));
				}
			} //end else
		}
	}
    
	
	@Override
	public int getType()
	{
		return 21;
	}

	@Override
	public void broadcastStatus()
	{
		// Without a WifiManager or context, nothing is broadcast at all.
		if (wifiManager == null || mContext == null)
		{
			return;
		}
		// 得到当前的状态
		 Intent status = new Intent("venus_switch_wifi_change");
		int currentState = wifiManager.getWifiState();
		// ENABLED sends 1, and DISABLED or UNKNOWN send 0. ENABLING and DISABLING send nothing, so
		// the widget waits for the final state change from the receiver.
		if (currentState == WifiManager.WIFI_STATE_ENABLED)
		{
			status.putExtra("STATUS", 1);
			mContext.sendBroadcast(status);
		} //end if
		else if (currentState == WifiManager.WIFI_STATE_DISABLED
				|| currentState == WifiManager.WIFI_STATE_UNKNOWN)
		{
			status.putExtra("STATUS", 0);
			mContext.sendBroadcast(status);
		} //end else if
	} //end broadcastStatus

	@Override
	public void release()
	{
		// Nulled after unregistering, so a repeated release does nothing.
		if (mReceiver != null)
		{
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	} //end release

}
