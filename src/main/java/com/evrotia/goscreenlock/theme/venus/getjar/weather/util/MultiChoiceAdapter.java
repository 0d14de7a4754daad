/*
 * Draws the rows of AlertBuilder's multi-choice list, one row per entry in the builder's items,
 * with each checkbox set from the builder's checkedItems. It keeps no copy of the data and reads
 * the builder's arrays on every draw. Writes that MultiChoiceItemListener makes to checkedItems
 * therefore show up whenever rows are redrawn or recycled. getItem and getItemId return fixed
 * values, so callers must go by position.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class MultiChoiceAdapter extends BaseAdapter
{

    public MultiChoiceAdapter(AlertBuilder alertbuilder, OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
        dialog = outsidetouchdialog;
        inflater = outsidetouchdialog.getLayoutInflater();
    }

    @Override
    public final int getCount()
    {
        // The row count is items.length, so items must be set before the list is shown.
        return alertBuilder.items.length;
    }

    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled row is reused as is; its text and checkbox are always overwritten below.
        if (view == null)
            view = inflater.inflate(R.layout.weather_dialog_multi_choice_item, null);
        TextView textview = (TextView) view.findViewById(R.id.multi_item_text);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.multi_item_checkbox);
        textview.setText(alertBuilder.items[i]);
        // checkedItems must have an entry for every item index, or this throws
        // ArrayIndexOutOfBoundsException.
        checkbox.setChecked(alertBuilder.checkedItems[i]);
        return view;
    }

    AlertBuilder alertBuilder;
    OutsideTouchDialog dialog;
    private LayoutInflater inflater;
}
