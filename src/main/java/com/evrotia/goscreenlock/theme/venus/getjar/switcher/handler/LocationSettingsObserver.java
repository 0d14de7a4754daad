/*
 * Watches the allowed-providers setting. A change cancels the pending timeout and moves state 0 to
 * 3, so no later timeout opens settings; then it broadcasts the status.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 系统变化监听器
 */
final class LocationSettingsObserver extends ContentObserver {
    final LocationSwitchHandler owner;

    public LocationSettingsObserver(LocationSwitchHandler locationswitchhandler,
            Handler handler) {
        super(handler);
        owner = locationswitchhandler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.timeoutHandler.removeMessages(0);
        if (owner.state == 0) {
            owner.state = 3;
        }
        owner.broadcastStatus();
    }
}
