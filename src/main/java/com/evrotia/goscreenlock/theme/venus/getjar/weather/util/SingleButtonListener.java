/*
 * Runs the builder's single-button callback when the lone button is clicked, then dismisses the
 * dialog; the callback receives BUTTON_POSITIVE, the same code as a positive button.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class SingleButtonListener
        implements android.view.View.OnClickListener
{

    SingleButtonListener(AlertBuilder alertbuilder, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (alertBuilder.singleButtonListener != null)
            alertBuilder.singleButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Dismissal happens even when no callback was set.
        dialog.dismiss();
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
}
