/*
 * Selects a tapped row by recording its position as the builder's checkedItem, redrawing the list
 * so the radio mark moves, and reporting the position to singleChoiceListener without closing the
 * dialog.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;

final class SingleChoiceItemListener
        implements AdapterView.OnItemClickListener
{

    SingleChoiceItemListener(AlertBuilder alertbuilder,
            SingleChoiceAdapter singlechoiceadapter, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        adapter = singlechoiceadapter;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        alertBuilder.checkedItem = i;
        // The redraw must follow the update so SingleChoiceAdapter sees the new checkedItem.
        adapter.notifyDataSetChanged();
        // Called without a null check, so singleChoiceListener must be set for single-choice
        // dialogs.
        alertBuilder.singleChoiceListener.onClick(dialog, alertBuilder.checkedItem);
    }

    AlertBuilder alertBuilder;
    SingleChoiceAdapter adapter;
    OutsideTouchDialog dialog;
}
