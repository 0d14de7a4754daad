/*
 * Hosts a RootView inside a plain Activity and calls it as a host app does: onStart with a
 * settings Bundle, onMonitor with type/param bundles, onResume, then onPause and onDestroy in
 * tearDown. The test also sends it weather broadcasts. PlatformProvider is registered under the
 * "sms" and call-log authorities, so RootView's queries run against rows the test inserts. texts
 * flattens every TextView in a subtree into a list for the weather assertions.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.evrotia.goscreenlock.theme.venus.getjar.view.LockScreenTesting.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RootView as the host app calls it: onStart, onMonitor, onResume, onPause, onDestroy.
 */
@RunWith(RobolectricTestRunner.class)
public class RootViewHostTest
{
	/** Stands in for the platform's SMS and call-log providers: one table, queried with the caller's selection. */
	public static final class PlatformProvider extends ContentProvider
	{
		/**
		 * An in-memory database from create(null); each registered provider instance has its own,
		 * so SMS rows and call-log rows stay apart.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate()
		{
			db = SQLiteDatabase.create(null);
			// One table carries the columns both SMS and call-log rows use.
			db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER, read INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// The URI is ignored; projection, selection and order pass straight through, so
			// RootView's own filter decides which rows count.
			return db.query("t", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			// Returns the request URI, not a row URI.
			db.insert("t", null, values);
			return uri;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public String getType(Uri uri)
		{
			return null;
		}
	}

	private Activity host;
	private RootView root;

	@Before
	public void setUp()
	{
		// Registered before the host and RootView exist, so every query RootView makes reaches
		// these providers.
		Robolectric.setupContentProvider(PlatformProvider.class, "sms");
		Robolectric.setupContentProvider(PlatformProvider.class, CallLog.AUTHORITY);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(host);
		host.setContentView(root);
		// RootView gets its host activity before any test calls onStart.
		root.onActivity(host);
	}

	@After
	public void tearDown()
	{
		root.onPause();
		root.onDestroy();
	}

	private static Bundle monitor(final String type, final int param)
	{
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putInt("param", param);
		return b;
	}

	private void insert(final Uri uri, final String column, final int value, final String column2, final int value2)
	{
		ContentValues v = new ContentValues();
		v.put(column, value);
		v.put(column2, value2);
		host.getContentResolver().insert(uri, v);
	}

	static List<String> texts(final View view)
	{
		List<String> all = new ArrayList<String>();
		if (view instanceof TextView)
		{
			all.add(((TextView) view).getText().toString());
		}
		else if (view instanceof android.view.ViewGroup)
		{
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
			{
				all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return all;
	}

	@Test
	public void startBundleSetsClockDateAndBattery()
	{
		Bundle start = new Bundle();
		start.putBoolean("isdisplaydate", false);
		start.putString("dateformat", "yyyy-MM-dd");
		start.putInt("istime24", 0);
		start.putInt("batterylevel", 50);
		start.putBoolean("isfullscreen", true);
		root.onStart(start);
		// A row with theme_shared_key 1 in ThemeProvider makes the share button visible after
		// onResume.
		insert(Uri.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.ThemeProvider"), "theme_shared_key", 1,
				"theme_bg_key", 0);
		root.onResume();
		ClockPanel clock = find(root, ClockPanel.class);
		// istime24 0 gives 12-hour time with no leading zero. isdisplaydate false hides the date,
		// though it is still formatted as yyyy-MM-dd.
		assertTrue(clock.timeView.getText().toString().matches("([1-9]|1[0-2]):\\d\\d"));
		assertTrue(clock.dateView.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertEquals(View.GONE, clock.dateView.getVisibility());
		assertEquals(host.getString(R.string.battery_level, 50), clock.batteryView.getText().toString());
		assertEquals(View.VISIBLE, find(root, ShareButton.class).getVisibility());
	}

	@Test
	public void monitorCallsChangeWhatShows()
	{
		root.onStart(new Bundle());
		root.onResume();
		ClockPanel clock = find(root, ClockPanel.class);
		// Two new missed calls count; an answered call and a missed call already seen do not.
		insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
		insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
		insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.INCOMING_TYPE, "new", 1);
		insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 0);
		// One unread and one read SMS; the onMonitor calls below pass the same counts the rows
		// hold.
		insert(Uri.parse("content://sms/inbox"), "read", 0, "type", 1);
		insert(Uri.parse("content://sms/inbox"), "read", 1, "type", 1);

		root.onMonitor(monitor("call", 2));
		assertEquals(host.getString(R.string.missed_calls, 2), clock.callView.getText().toString());
		root.onMonitor(monitor("sms", 1));
		assertEquals(host.getString(R.string.unread_sms, 1), clock.smsView.getText().toString());
		root.onMonitor(monitor("batterylevel", 30));
		assertEquals(host.getString(R.string.battery_level, 30), clock.batteryView.getText().toString());

		Bundle weather = monitor("weather", 0);
		weather.putString("cityname", "Paris");
		weather.putInt("weathertype", 5);
		weather.putFloat("currtemperature", 50f);
		weather.putFloat("hightemperature", 60f);
		weather.putFloat("lowtemperature", 40f);
		root.onMonitor(weather);
		List<String> shown = texts(find(root, WeatherView.class));
		// Type 5 is shown as the weather_5 string, and high and low as "60°/40°".
		assertTrue(shown.toString(), shown.contains("Paris") && shown.contains(host.getString(R.string.weather_5))
				&& shown.contains("60°/40°"));

		ShareButton share = find(root, ShareButton.class);
		// The share button starts invisible; themepreview 1 shows it.
		assertEquals(View.INVISIBLE, share.getVisibility());
		root.onMonitor(monitor("themepreview", 1));
		assertEquals(View.VISIBLE, share.getVisibility());
	}

	@Test
	public void weatherBroadcastFillsWeatherPageOnlyWhenOk()
	{
		root.onStart(new Bundle());
		ArrayList<WeatherDataBean> days = new ArrayList<WeatherDataBean>();
		for (String day : new String[] {"mon", "tue", "wed", "thu", "fri", "sat"})
		{
			WeatherDataBean bean = new WeatherDataBean();
			bean.setWeekDate(day);
			bean.setmWeatherType(3);
			days.add(bean);
		}
		WeatherDataBean forecast = new WeatherDataBean();
		forecast.setWeaterThemePreList(days);
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.venus.getjar.weatherdfilter");
		intent.putExtra("type", "weather");
		// With state false the broadcast is ignored; the same intent resent with state true fills
		// the page.
		intent.putExtra("state", false);
		intent.putExtra("cityname", "Oslo");
		intent.putExtra("weathertype", 6);
		// The six-day list travels as a byte array. The page shows days upper-cased from the
		// second entry on: TUE through SAT, but not MON.
		intent.putExtra("weatherpre", forecast.getWeatherPreByteArray());
		host.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(texts(find(root, WeatherView.class)).contains("Oslo"));

		intent.putExtra("state", true);
		host.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = texts(find(root, WeatherView.class));
		assertTrue(shown.toString(), shown.contains("Oslo") && shown.contains(host.getString(R.string.weather_6))
				&& shown.contains("TUE") && shown.contains("SAT") && !shown.contains("MON"));
	}
}
