/*
 * Finishes the AddChinaCityActivity it was built with whenever it receives a broadcast, whatever
 * the intent holds; which broadcasts arrive depends on how it is registered.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddChinaExitReceiver extends BroadcastReceiver {
    final AddChinaCityActivity activity;

    AddChinaExitReceiver(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
