/*
 * Draws the rows of AlertBuilder's single-choice list, one radio row per entry in items, with only
 * the row whose position equals the builder's checkedItem marked. It reads the builder's state on
 * every draw. SingleChoiceItemListener moves the mark by updating checkedItem and calling
 * notifyDataSetChanged. getItem and getItemId return fixed values, so callers must go by position.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class SingleChoiceAdapter extends BaseAdapter
{

    public SingleChoiceAdapter (
            AlertBuilder alertbuilder,
            OutsideTouchDialog outsidetouchdialog)
    {
        alertBuilder = alertbuilder;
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
        if (view == null)
            view = inflater.inflate(R.layout.weather_dialog_single_choice_item, null);
        TextView textview = (TextView) view.findViewById(R.id.single_item_text);
        RadioButton radiobutton = (RadioButton) view.findViewById(R.id.single_item_ratiobutton);
        textview.setText(alertBuilder.items[i]);
        // Both branches set the radio button because recycled rows may still carry an old mark; a
        // checkedItem outside 0 to length-1, e.g. -1, leaves every row unmarked.
        if (i == alertBuilder.checkedItem)
        {
            radiobutton.setChecked(true);
        }
        else
        {
            radiobutton.setChecked(false);
        }
        return view;
    }

    AlertBuilder alertBuilder;
    private LayoutInflater inflater;
}
