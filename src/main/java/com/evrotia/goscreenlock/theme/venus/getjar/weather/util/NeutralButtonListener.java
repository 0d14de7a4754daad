/*
 * Runs the builder's neutral callback with BUTTON_NEUTRAL when that button is clicked, then
 * dismisses the dialog whether or not a callback was set.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NeutralButtonListener
        implements android.view.View.OnClickListener
{

    NeutralButtonListener(AlertBuilder alertbuilder, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (alertBuilder.neutralListener != null)
            alertBuilder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Dismissing after the callback lets the callback still see the open dialog.
        dialog.dismiss();
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
}
