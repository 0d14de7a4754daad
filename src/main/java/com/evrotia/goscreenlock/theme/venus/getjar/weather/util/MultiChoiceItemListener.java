/*
 * Toggles a multi-choice row when it is tapped: flips the row's checkbox, stores the new state in
 * the builder's checkedItems and reports the position and state to the builder's
 * multiChoiceListener.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class MultiChoiceItemListener
        implements AdapterView.OnItemClickListener
{

    MultiChoiceItemListener(AlertBuilder alertbuilder,
            OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.multi_item_checkbox);
        // The new state is the inverse of what the checkbox shows, e.g. a checked row becomes
        // false.
        alertBuilder.checkedItems[i] = !checkbox.isChecked();
        checkbox.setChecked(alertBuilder.checkedItems[i]);
        // Called without a null check after the array is updated, so multiChoiceListener must be
        // set for multi-choice dialogs.
        alertBuilder.multiChoiceListener.onClick(dialog, i, alertBuilder.checkedItems[i]);
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
}
