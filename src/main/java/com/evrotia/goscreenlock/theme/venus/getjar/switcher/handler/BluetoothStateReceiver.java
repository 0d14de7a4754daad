/*
 * Broadcast receiver that ignores the received intent and only tells its BluetoothSwitchHandler to
 * rebroadcast the Bluetooth status, for whatever actions it was registered with.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <br>类描述:
 * 蓝牙状态变化广播接收器
 */
final class BluetoothStateReceiver extends BroadcastReceiver
{
	final BluetoothSwitchHandler handler;

	BluetoothStateReceiver(BluetoothSwitchHandler bluetoothswitchhandler)
	{
		super();
		handler = bluetoothswitchhandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		handler.broadcastStatus();
	}
}
