/*
 * Runs the builder's positive callback with BUTTON_POSITIVE when that button is clicked, then
 * dismisses the dialog whether or not a callback was set.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener
        implements android.view.View.OnClickListener
{

    PositiveButtonListener(AlertBuilder alertbuilder, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (alertBuilder.positiveListener != null)
            alertBuilder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Dismissing after the callback lets the callback still see the open dialog.
        dialog.dismiss();
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
}
