package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.util.LruCache;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherRecord;

import java.util.ArrayList;

/**
 * Root lock-screen layout: bubbles behind a two-screen-wide slider, clock page on the left,
 * weather and theme controls on the right.
 */
public final class ThemeLayout extends FrameLayout implements ThemeWidget
{
	/**
	 * The unlock view's top margin.
	 */
	final public static int unlockTopMargin = ScreenScaler.scaleHeight(760);
	/**
	 * Widgets that receive onStateChanged and release in order.
	 */
	private ArrayList children;
	int themeIndex = 0;
	private BitmapDrawable indicatorOn = null, indicatorOff = null;
	BitmapDrawable[] buttonDrawables = null;
	private LruCache drawableCache = null;
	FrameLayout slider = null;
	private FrameLayout leftPage = null;
	private FrameLayout rightPage = null;
	private ClockPanel topPanel = null;
	private WeatherView weatherPanel = null;
	UnlockView unlockView = null;
	private ShareButton shareButton = null;
	private FrameLayout indicatorLayout = null;
	private ImageView leftIndicator = null;
	private ImageView rightIndicator = null;
	private QuickSwitchView quickSwitchView = null;
	private ButtonPanel buttonPanel = null;
	private BubbleView bubbleView = null;
	private int touchStartX = 0;
	private int touchStartY = 0;
	private boolean snapping = false;
	private int dragDirection = -1;
	/**
	 * 0 is the left page and 1 is the right page; updated only when an animation snaps.
	 */
	private int sliderState = 0;
	private int snapMode = 1;
	/**
	 * The slide animation moves one twentieth of the screen width per state tick.
	 */
	private int dragStep = LocaleHelper.screenWidth / 20;
	private Handler layoutHandler = null;
	boolean destroyed = false;

	public ThemeLayout(final Context context, final Activity parent)
	{
		super(context);
		children = new ArrayList();
		layoutHandler = new LayoutHandler(this);
		indicatorOn = new BitmapDrawable(getResources(), BitmapLoader.load(context, R.drawable.indicator_on));
		indicatorOff = new BitmapDrawable(getResources(), BitmapLoader.load(context, R.drawable.indicator_off));
		// Four buttons; themeIndex from the provider must stay in 0..3 or the array lookups below
		// throw.
		buttonDrawables = new BitmapDrawable[4];
		loadButtonDrawables();
		bubbleView = new BubbleView(context);
		bubbleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(bubbleView);
		children.add(bubbleView);
		slider = new FrameLayout(context);
		FrameLayout.LayoutParams param =
				new FrameLayout.LayoutParams(LocaleHelper.screenWidth * 2, LayoutParams.MATCH_PARENT,
						Gravity.TOP);
		slider.setLayoutParams(param);
		addView(slider);

		leftPage = new FrameLayout(context);
		param =
				new FrameLayout.LayoutParams(LocaleHelper.screenWidth, LayoutParams.MATCH_PARENT,
						Gravity.TOP);
		leftPage.setLayoutParams(param);
		slider.addView(leftPage);

		topPanel = new ClockPanel(context);
		param =
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						ScreenScaler.scaleWidth(510), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		param.topMargin = ScreenScaler.scaleHeight(125);
		topPanel.setLayoutParams(param);
		leftPage.addView(topPanel);
		children.add(topPanel);

		// Built with theme 0 and then updated once the saved theme is read below.
		unlockView = new UnlockView(context, buttonDrawables[themeIndex]);
		param =
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
		param.topMargin = unlockTopMargin;
		unlockView.setLayoutParams(param);
		leftPage.addView(unlockView);
		children.add(unlockView);

		shareButton = new ShareButton(context);
		param =
				new FrameLayout.LayoutParams(ScreenScaler.scaleWidth(70), ScreenScaler.scaleWidth(70),
						Gravity.TOP);
		param.topMargin = ScreenScaler.scaleHeight(32);
		param.leftMargin = ScreenScaler.scaleWidth(40);
		shareButton.setLayoutParams(param);
		leftPage.addView(shareButton);
		children.add(shareButton);

		rightPage = new FrameLayout(context);
		param =
				new FrameLayout.LayoutParams(LocaleHelper.screenWidth, LayoutParams.MATCH_PARENT, Gravity.TOP);
		// Places the second page just past the first, off screen until the slider moves.
		param.leftMargin = LocaleHelper.screenWidth;
		rightPage.setLayoutParams(param);
		slider.addView(rightPage);

		weatherPanel = new WeatherView(context);
		weatherPanel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenScaler.scaleHeight(640), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		rightPage.addView(weatherPanel);
		children.add(weatherPanel);

		final FrameLayout.LayoutParams quickSwitchLayoutParams =
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		quickSwitchLayoutParams.topMargin = ScreenScaler.scaleHeight(695);
		quickSwitchView = new QuickSwitchView(context, parent);
		quickSwitchView.setLayoutParams(quickSwitchLayoutParams);
		quickSwitchView.setPadding(0, 0, 0, ScreenScaler.scaleHeight(40));
		rightPage.addView(quickSwitchView);
		children.add(quickSwitchView);

		buttonPanel = new ButtonPanel(context, buttonDrawables, themeIndex, new ThemeChangeHandler(this));
		FrameLayout.LayoutParams buttonPanelLayoutParams =
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		buttonPanelLayoutParams.topMargin = ScreenScaler.scaleHeight(1018);
		buttonPanel.setLayoutParams(buttonPanelLayoutParams);
		rightPage.addView(buttonPanel);
		children.add(buttonPanel);

		indicatorLayout = new FrameLayout(getContext());
		param =
				new FrameLayout.LayoutParams(ScreenScaler.scaleWidth(50), LayoutParams.WRAP_CONTENT,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		param.topMargin = ScreenScaler.scaleHeight(78);
		indicatorLayout.setLayoutParams(param);
		addView(indicatorLayout);

		leftIndicator = new ImageView(getContext());
		leftIndicator.setLayoutParams(new FrameLayout.LayoutParams(ScreenScaler.scaleWidth(8), ScreenScaler
				.scaleWidth(8), Gravity.TOP | Gravity.LEFT));
		leftIndicator.setBackgroundDrawable(indicatorOn);
		indicatorLayout.addView(leftIndicator);

		rightIndicator = new ImageView(getContext());
		rightIndicator.setLayoutParams(new FrameLayout.LayoutParams(ScreenScaler.scaleWidth(8), ScreenScaler
				.scaleWidth(8), Gravity.TOP | Gravity.RIGHT));
		rightIndicator.setBackgroundDrawable(indicatorOff);
		indicatorLayout.addView(rightIndicator);

		// Needed before getThemeDrawable, which calls put without a null check when a miss occurs.
		drawableCache = new BitmapCache(this);

		Cursor c =
				context.getContentResolver().query(
						Uri.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.ThemeProvider"), null, null,
						null, null);
		if (c != null)
		{
			// Reads only the first row; an empty cursor makes getInt throw here.
			c.moveToFirst();
			if (c.getInt(c.getColumnIndex("theme_shared_key")) == 1)
			{
				refreshShare();
			}
			themeIndex = c.getInt(c.getColumnIndex("theme_bg_key"));

			if (unlockView != null)
			{
				unlockView.setUnlockDrawable(buttonDrawables[themeIndex]);
			}

			if (buttonPanel != null)
			{
				buttonPanel.setThemeIndex(themeIndex);
			}
			c.close();
		}

		setBackgroundDrawable(getThemeDrawable(themeIndex));
	}

	/**
	 * Loads bg_1..bg_N by index+1 on a cache miss and stores it for reuse.
	 */
	final BitmapDrawable getThemeDrawable(final int index)
	{
		BitmapDrawable d = null;
		if (drawableCache == null || drawableCache.get(index) == null)
		{
			d =
					new BitmapDrawable(getResources(), BitmapLoader.load(getContext(), getResources().getIdentifier(
							"bg_" + (index + 1), "drawable", getContext().getPackageName())));
			drawableCache.put(index, d);
		}
		else
		{
			d = (BitmapDrawable) drawableCache.get(index);
		}
		return d;
	}

	private void loadButtonDrawables()
	{
		for (int i = 0; i < buttonDrawables.length; i++)
		{
			buttonDrawables[i] =
					new BitmapDrawable(getResources(), BitmapLoader.load(getContext(), getResources().getIdentifier(
							"btn_" + (i + 1), "drawable", getContext().getPackageName())));
		}
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent e)
	{
		// Raw coordinates keep the drag stable while the slider itself moves under the finger.
		int sX = (int) e.getRawX();
		int sY = (int) e.getRawY();
		switch (e.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				int dSX = sX - touchStartX;
				if (slider != null)
				{
					FrameLayout.LayoutParams param = (LayoutParams) slider.getLayoutParams();
					// Incremental: each move adds the delta since the previous event, then clamps
					// to the two page positions.
					param.leftMargin = dSX + param.leftMargin;
					if (param.leftMargin >= 0)
					{
						param.leftMargin = 0;
					}
					else if (param.leftMargin <= -LocaleHelper.screenWidth)
					{
						param.leftMargin = -LocaleHelper.screenWidth;
					}
					slider.setLayoutParams(param);
				}
				touchStartX = sX;
				touchStartY = sY;
				break;
			case MotionEvent.ACTION_DOWN:
				// Swallows the whole gesture while the unlock control is in use.
				if (unlockView != null && unlockView.isBusy())
				{
					return false;
				}
				snapping = false;
				dragDirection = -1;
				touchStartX = sX;
				touchStartY = sY;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Hands the settle animation to onStateChanged.
				snapping = true;
				if (slider != null)
				{
					FrameLayout.LayoutParams param = (LayoutParams) slider.getLayoutParams();
					if (sliderState == 1)
					{
						// From the right page, the drag must come back past 20% of the width to
						// switch; otherwise it snaps back right.
						if (param.leftMargin < -0.8f * LocaleHelper.screenWidth)
						{
							dragDirection = 1;
						}
						else
						{
							dragDirection = 0;
							leftIndicator.setBackgroundDrawable(indicatorOn);
							rightIndicator.setBackgroundDrawable(indicatorOff);
						}
					}
					else if (sliderState == 0)
					{
						// From the left page, a drag past 20% of the width commits to the right
						// page.
						if (param.leftMargin <= -0.2f * LocaleHelper.screenWidth)
						{
							dragDirection = 1;
							leftIndicator.setBackgroundDrawable(indicatorOff);
							rightIndicator.setBackgroundDrawable(indicatorOn);
						}
						else
						{
							dragDirection = 0;
						}
					}
				}
				break;
		}
		return true;
	}

	@Override
	public final void onStateChanged(final int time)
	{
		if (children != null)
		{
			for (ThemeWidget view : (ArrayList<ThemeWidget>) children)
			{
				if (view != null)
				{
					view.onStateChanged(time);
				}
			}
		}
		// Each tick steps the slider toward the chosen page and stops once it passes the edge.
		if (snapping && slider != null)
		{
			FrameLayout.LayoutParams param = (LayoutParams) slider.getLayoutParams();
			switch (dragDirection)
			{
				case 0:
					param.leftMargin += dragStep;
					if (snapMode == 1 && param.leftMargin > 0)
					{
						param.leftMargin = 0;
						sliderState = 0;
						snapping = false;
					}
					break;
				case 1:
					param.leftMargin -= dragStep;
					if (snapMode == 1 && param.leftMargin < -LocaleHelper.screenWidth)
					{
						param.leftMargin = -LocaleHelper.screenWidth;
						sliderState = 1;
						snapping = false;
					}
					break;
			}
			if (layoutHandler != null)
				Message.obtain(layoutHandler, 0, param).sendToTarget();
		}
	}

	@Override
	public final void release()
	{
		if (children != null)
		{
			for (ThemeWidget view : (ArrayList<ThemeWidget>) children)
			{
				view.release();
			}
		}
		// Persists the current theme so the next construction restores it.
		ContentValues values = new ContentValues();
		values.put("theme_bg_key", themeIndex);
		getContext().getContentResolver().insert(
				Uri.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.ThemeProvider"), values);
		removeAllViews();
	}

	public final void setPanelVisible(final boolean isVisible)
	{
		if (topPanel != null)
		{
			topPanel.setPanelVisible(isVisible);
		}
	}

	public static void onStart()
	{
	}

	public final void setBatteryLevel(final int level)
	{
		if (topPanel != null)
		{
			topPanel.setBatteryLevel(level);
		}
	}

	public static void onStop()
	{
	}

	public final void onDestroy()
	{
		release();
		markDestroyed();
	}

	public final void setWeather(final WeatherRecord info)
	{
		if (weatherPanel != null)
		{
			weatherPanel.updateWeather(info);
		}
	}

	public final void refreshShare()
	{
		if (shareButton != null)
		{
			shareButton.refresh();
		}
	}

	public final void onResume()
	{
		if (unlockView != null)
		{
			unlockView.resetPosition();
		}
		if (bubbleView != null)
		{
			bubbleView.resume();
		}
	}

	public final void onPause()
	{
		if (bubbleView != null)
		{
			bubbleView.pause();
		}
	}

	/**
	 * Hands the clock panel the number of unread messages in the platform's SMS inbox.
	 */
	public final void updateMissedSms()
	{
		if (topPanel != null)
		{
			topPanel.setMissedSms(count(Uri.parse("content://sms/inbox"), "read = ?", "0"));
		}
	}

	/**
	 * Hands the clock panel the number of new missed calls in the platform's call log.
	 */
	public final void updateMissedCall()
	{
		if (topPanel != null)
		{
			topPanel.setMissedCall(count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND "
					+ CallLog.Calls.NEW + " = ?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1"));
		}
	}

	private int count(final Uri uri, final String selection, final String... selectionArgs)
	{
		int n = 0;
		Cursor c = getContext().getContentResolver().query(uri, new String[] {"_id"}, selection, selectionArgs, null);
		if (c != null)
		{
			n = c.getCount();
			c.close();
		}
		return n;
	}

	public final void refreshOnResume()
	{
		if (topPanel != null)
		{
			topPanel.refresh();
		}
		refreshShare();
	}

	public final void updateBackground()
	{
		setBackgroundDrawable(getThemeDrawable(themeIndex));
	}

	/**
	 * Marks the layout as destroyed so later theme changes skip setting a background.
	 */
	public final void markDestroyed()
	{
		destroyed = true;
		setBackgroundDrawable(null);
	}
}
