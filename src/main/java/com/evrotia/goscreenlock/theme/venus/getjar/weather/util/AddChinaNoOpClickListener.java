/*
 * Negative-button listener for the located-city confirm dialog; clicking it takes no action of its
 * own.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

final class AddChinaNoOpClickListener implements DialogInterface.OnClickListener {
    final AddChinaLocateHandler handler;

    AddChinaNoOpClickListener(AddChinaLocateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
