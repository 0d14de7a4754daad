/*
 * A small white label that stays invisible until refresh queries the theme provider and finds
 * theme_shared_key set to 1 in its first row. A click opens a chooser to share a text built from
 * the app name and the package name. refresh runs its query on the calling thread.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

/**
 * Shares the theme; shown once ThemeProvider's theme_shared_key is 1.
 */
public final class ShareButton extends TextView implements ThemeWidget, View.OnClickListener
{
	public ShareButton(final Context context)
	{
		super(context);
		setText(R.string.share_button);
		setTextColor(0xffffffff);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		setTypeface(RootView.typeface);
		setGravity(Gravity.CENTER);
		setVisibility(INVISIBLE);
		setOnClickListener(this);
	}

	public final void refresh()
	{
		// When the query returns null or no rows, shared stays 0 and the button stays hidden.
		int shared = 0;
		Cursor c = getContext().getContentResolver().query(
				Uri.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.ThemeProvider"), null, null, null, null);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				shared = c.getInt(c.getColumnIndex("theme_shared_key"));
			}
			// The cursor is closed once its first row has been read, whether a row was found or
			// not.
			c.close();
		}
		setVisibility(shared == 1 ? VISIBLE : INVISIBLE);
	}

	@Override
	public final void onClick(final View v)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text,
				getResources().getString(R.string.app_name), getContext().getPackageName()));
		Intent chooser = Intent.createChooser(send, getResources().getString(R.string.share_title));
		// The chooser starts from the view's context, which need not be an Activity, so it needs a
		// new task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(chooser);
	}

	@Override
	public final void onStateChanged(final int state)
	{
	}

	@Override
	public final void release()
	{
		setOnClickListener(null);
	}
}
