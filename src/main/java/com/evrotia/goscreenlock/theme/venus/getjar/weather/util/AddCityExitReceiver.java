/*
 * Finishes the AddCityActivity it was built with whenever it receives a broadcast, whatever the
 * intent holds; which broadcasts arrive depends on how it is registered.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddCityExitReceiver extends BroadcastReceiver {
    final AddCityActivity activity;

    AddCityExitReceiver(AddCityActivity addCityActivity) {
        this.activity = addCityActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
