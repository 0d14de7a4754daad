/*
 * Negative-button listener for the located-city dialog in AddCityActivity; its click does nothing,
 * so declining leaves the city unadded.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

final class AddCityNoOpClickListener implements DialogInterface.OnClickListener {
    final AddCityLocateHandler handler;

    AddCityNoOpClickListener(AddCityLocateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       //do nothing
    }
}
