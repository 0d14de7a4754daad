/*
 * Declares a device-admin receiver with no overrides, so it relies entirely on the platform's
 * default callbacks.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.app.admin.DeviceAdminReceiver;

public class LockScreenReceiver extends DeviceAdminReceiver {
}
