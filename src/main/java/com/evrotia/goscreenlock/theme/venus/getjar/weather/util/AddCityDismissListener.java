/*
 * When its dialog is dismissed, cancels any running searchTask on AddCityActivity and clears the
 * field.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

final class AddCityDismissListener implements DialogInterface.OnDismissListener {
    final AddCityActivity activity;

    AddCityDismissListener(AddCityActivity addCityActivity) {
        this.activity = addCityActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.searchTask != null) {
            activity.searchTask.cancel();
            // Clearing the field makes a second dismiss skip the cancel.
            activity.searchTask = null;
        }
    }
}
