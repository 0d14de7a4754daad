package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.view.WeatherView;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the weather tests: settings as the settings screen stores them, waiting for the
 * service's threads, reading the preview's weather page, and location fixes.
 */
public final class WeatherTesting {
	/**
	 * Every test class starts its server on this port, so only one server can be running at a
	 * time.
	 */
	static final int PORT = 18766;

	private WeatherTesting() {
	}

	/** Hands the location manager a fresh fix from provider. */
	public static void fix(ShadowLocationManager locations, String provider, double lat, double lon) {
		Location fix = new Location(provider);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// The time and elapsed realtime are set to now, so the fix counts as fresh.
		fix.setAccuracy(50);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(fix);
	}

	/** Unit index (1 °F, 2 °C) and city mode (1 auto, 0 manual), as AppThemeSetActivity stores them. */
	static void settings(Context context, int unit, int auto) {
		ContentValues values = new ContentValues();
		// Both values are stored as strings: the unit in column 0 and the city mode in column 1.
		values.put(MyProvider.COLUMN_NAMES[0], "" + unit);
		values.put(MyProvider.COLUMN_NAMES[1], "" + auto);
		context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
	}

	static void saveLondon(Context context) {
		WeatherDatabase.saveCity(context, new DayForecast("1007", "London", "England", "United Kingdom",
				"Europe/London", "London, England, United Kingdom"));
	}

	/** Runs the main looper until the condition holds, while the request threads work (10 s at most). */
	static void await(Callable<Boolean> condition) throws Exception {
		// 200 rounds with a 50 ms sleep make 10 s in all. Each round idles first so posted results
		// reach the views before the check.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// A real sleep, since the request threads run outside the main looper.
			Thread.sleep(50);
		}
		fail("condition not reached");
	}

	/** The texts of the weather page of the preview. */
	static List<String> weatherTexts(Activity preview) {
		List<String> texts = new ArrayList<String>();
		// Reads only the first WeatherView found, depth-first. If there is none, the list is
		// empty, since collect ignores null.
		collect(find(preview.getWindow().getDecorView()), texts);
		return texts;
	}

	private static WeatherView find(View view) {
		if (view instanceof WeatherView) {
			return (WeatherView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WeatherView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		// Buttons and other TextView subclasses are collected as text too.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
