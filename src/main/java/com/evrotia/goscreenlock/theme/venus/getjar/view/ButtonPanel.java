/*
 * Lays out one clickable image per drawable in a horizontal row and reports a click as the tapped
 * image's index. Children are added in the order of the buttons array, so a child index is the
 * theme index the listener gets. release removes the children and drops the listener.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

/**
 * One button per theme, showing its unlock-button drawable; the chosen one is marked.
 */
public final class ButtonPanel extends LinearLayout implements ThemeWidget, View.OnClickListener
{
	private ThemeChangeListener listener;

	public ButtonPanel(final Context context, final BitmapDrawable[] buttons, final int themeIndex,
			final ThemeChangeListener listener)
	{
		super(context);
		this.listener = listener;
		setOrientation(HORIZONTAL);
		for (BitmapDrawable d : buttons)
		{
			ImageView button = new ImageView(context);
			// Each button is 100 by 100 with 20 on each side, all scaled by
			// ScreenScaler.scaleWidth.
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(ScreenScaler.scaleWidth(100), ScreenScaler.scaleWidth(100));
			params.leftMargin = ScreenScaler.scaleWidth(20);
			params.rightMargin = ScreenScaler.scaleWidth(20);
			button.setLayoutParams(params);
			button.setImageDrawable(d);
			button.setOnClickListener(this);
			addView(button);
		}
		setThemeIndex(themeIndex);
	}

	/**
	 * Marks the button of the given theme: selected and opaque, the others dimmed.
	 */
	public final void setThemeIndex(final int index)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			// An index that matches no child, such as -1, leaves every button dimmed; 102 of 255
			// is 40% opacity.
			getChildAt(i).setSelected(i == index);
			((ImageView) getChildAt(i)).setAlpha(i == index ? 255 : 102);
		}
	}

	@Override
	public final void onClick(final View v)
	{
		int index = indexOfChild(v);
		setThemeIndex(index);
		listener.onThemeChanged(index);
	}

	@Override
	public final void onStateChanged(final int state)
	{
	}

	@Override
	public final void release()
	{
		removeAllViews();
		listener = null;
	}
}
