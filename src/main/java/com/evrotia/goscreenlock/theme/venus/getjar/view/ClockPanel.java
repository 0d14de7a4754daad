package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.util.WhiteTextView;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The clock page's panel: time, date, battery level, missed calls and unread messages, in
 * RootView's typeface.
 */
public final class ClockPanel extends LinearLayout implements ThemeWidget
{
	WhiteTextView timeView, dateView, batteryView, callView, smsView;
	/**
	 * The minute last shown; the update thread posts a refresh when the clock passes it.
	 */
	private long shownMinute = 0;

	public ClockPanel(final Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		timeView = addText(context, 60);
		dateView = addText(context, 18);
		batteryView = addText(context, 14);
		callView = addText(context, 14);
		smsView = addText(context, 14);
		refresh();
	}

	private WhiteTextView addText(final Context context, final int size)
	{
		WhiteTextView view = new WhiteTextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(view);
		return view;
	}

	/**
	 * Shows the current time (24-hour when RootView.time24Hour is 1) and date (RootView.dateFormat,
	 * or the locale's full date for "default").
	 */
	public final void refresh()
	{
		// The views are null after release, so a refresh posted before release does nothing.
		if (timeView == null)
		{
			return;
		}
		Date now = new Date();
		// Whole minutes since the epoch, e.g. 1,700,000,000,000 ms / 60000 = 28,333,333.
		// onStateChanged compares against this value.
		shownMinute = now.getTime() / 60000;
		// h:mm has no AM/PM marker, e.g. 13:05 shows as 1:05.
		timeView.setText(new SimpleDateFormat(RootView.time24Hour == 1 ? "HH:mm" : "h:mm").format(now));
		String format = RootView.dateFormat;
		// A null dateFormat also gives the full locale date. Any other value must be a valid
		// SimpleDateFormat pattern, or the constructor throws IllegalArgumentException.
		DateFormat date = format == null || format.equals("default") ? DateFormat.getDateInstance(DateFormat.FULL)
				: new SimpleDateFormat(format);
		dateView.setText(date.format(now));
	}

	public final void setPanelVisible(final boolean isVisible)
	{
		// Hides only the date; the other lines stay.
		dateView.setVisibility(isVisible ? VISIBLE : GONE);
	}

	/**
	 * Receives the battery level from RootView.
	 */
	public final void setBatteryLevel(final int level)
	{
		batteryView.setText(getResources().getString(R.string.battery_level, level));
	}

	public final void setMissedCall(final int count)
	{
		callView.setText(getResources().getString(R.string.missed_calls, count));
	}

	public final void setMissedSms(final int count)
	{
		smsView.setText(getResources().getString(R.string.unread_sms, count));
	}

	@Override
	public final void onStateChanged(final int state)
	{
		// Called on RootView's update thread: the text itself changes on the UI thread.
		if (System.currentTimeMillis() / 60000 != shownMinute)
		{
			// Updated before posting, so the roughly 33 ticks a second post only one refresh per
			// minute.
			shownMinute = System.currentTimeMillis() / 60000;
			post(new ClockRefreshTask(this));
		}
	}

	@Override
	public final void release()
	{
		removeAllViews();
		timeView = null;
		dateView = null;
		batteryView = null;
		callView = null;
		smsView = null;
	}
}
