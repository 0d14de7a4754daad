/*
 * Runs the GPS switch with a small state machine kept in state, which it shares with its receiver,
 * observer and timeout handler. In state 0 or 3, toggle asks the system settings widget provider
 * to flip GPS and arms a five-second timeout. A provider broadcast or settings change cancels that
 * timeout. If neither arrives, LocationTimeoutHandler falls back to opening location settings and
 * moves to state 1, or shows the toast and moves to state 2 on failure. broadcastStatus always
 * reads the real setting, so the state field only decides how toggle acts.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class LocationSwitchHandler implements SwitchHandler {
    
    private LocationProvidersReceiver receiver;
    private Context context;
    private ContentResolver resolver;
    private LocationSettingsObserver observer;
    /**
     * Starts at 0; in the shown code, 1 and 2 are set only by LocationTimeoutHandler and 3 only by
     * LocationSettingsObserver.
     */
    int state;
    Handler timeoutHandler;

    public LocationSwitchHandler(Context context) {
        resolver = context.getContentResolver();
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        receiver = new LocationProvidersReceiver(this);
        context.registerReceiver(receiver, filter);
        Uri settingsUri = Settings.Secure.getUriFor(
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Handler handler = new Handler();
        observer = new LocationSettingsObserver(this, handler);
        resolver.registerContentObserver(settingsUri, true, observer);
        timeoutHandler = new LocationTimeoutHandler(this);
        
    }

    final void openLocationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    final void showToast() {
        Intent toast = new Intent(context, ToastActivity.class);
        toast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toast);
    }
    
    @Override
    public void toggle() {
        if (state == 0 || state == 3) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            // The intent is addressed to one fixed component, so it reaches nothing if that
            // component is absent; the timeout below covers that case.
            intent.setData(Uri.parse("custom:3"));
            context.sendBroadcast(intent);
            // Removing first keeps only one pending timeout when toggle is pressed repeatedly.
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessageDelayed(0, 5000);
        } else if (state == 1) {
            openLocationSettings();
            broadcastStatus();
        } else if (state == 2) {
            showToast();
            broadcastStatus();
        }
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void broadcastStatus() {
        Intent status = new Intent("venus_switch_gps_change");
        String settings = Settings.Secure.getString(resolver,
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // GPS counts as on when the allowed-providers string contains the GPS provider name; a
        // null setting reads as off.
        boolean locationOn = settings != null && settings.contains(
                LocationManager.GPS_PROVIDER);
        if (locationOn) {
            status.putExtra("STATUS", 1);
        } else {
            status.putExtra("STATUS", 0);
        }
        context.sendBroadcast(status);
    }

    @Override
    public void release() {
        // The timeout is cancelled first so it cannot fire after the listeners are gone.
        timeoutHandler.removeMessages(0);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            observer = null;
        }
    }
	
}
