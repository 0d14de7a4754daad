/*
 * Treats a location provider change as the answer to a pending toggle. It cancels the handler's
 * timeout message 0 so the fallback does not run, then broadcasts the current GPS status.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统状态变化广播接收器
 */
final class LocationProvidersReceiver extends BroadcastReceiver {
    final LocationSwitchHandler owner;

    LocationProvidersReceiver(LocationSwitchHandler locationswitchhandler) {
        super();
        owner = locationswitchhandler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.timeoutHandler.removeMessages(0);
        owner.broadcastStatus();
    }
}
