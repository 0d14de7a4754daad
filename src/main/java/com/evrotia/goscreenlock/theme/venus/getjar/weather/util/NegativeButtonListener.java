/*
 * Runs the builder's negative callback with BUTTON_NEGATIVE when that button is clicked, then
 * dismisses the dialog whether or not a callback was set.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener
        implements android.view.View.OnClickListener
{

    NegativeButtonListener(AlertBuilder alertbuilder, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (alertBuilder.negativeListener != null)
            alertBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Dismissing after the callback lets the callback still see the open dialog.
        dialog.dismiss();
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
}
