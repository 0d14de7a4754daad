/*
 * Drives a fully set-up AppThemeSetActivity under Robolectric by clicking its views. It checks
 * what WeatherDatabase reads back, which radio buttons are checked, which picker activity was
 * started and the result the screen returns. The default locale is saved when the test instance is
 * created and restored after every test, because one test switches to Locale.CHINA to reach the
 * other picker.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather settings screen: unit, city mode and apply, each stored in MyProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppThemeSetActivityTest {
	/**
	 * JUnit makes a new instance for each test, so this captures the locale in force before that
	 * test runs.
	 */
	private final Locale locale = Locale.getDefault();
	/**
	 * setup() takes the activity through create, start and resume, so its views exist and respond
	 * to clicks.
	 */
	private final ActivityController<AppThemeSetActivity> controller = Robolectric
			.buildActivity(AppThemeSetActivity.class).setup();
	private final AppThemeSetActivity activity = controller.get();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private boolean checked(int id) {
		return ((RadioButton) activity.findViewById(id)).isChecked();
	}

	@Test
	public void unitChoicesAndDefaultAreStored() {
		click(R.id.theme_c_change);
		// The Celsius choice stores index 2 and the Fahrenheit choice stores 1; the default below
		// stores 0.
		assertEquals(2, WeatherDatabase.getStoredIndex(activity));
		assertTrue(checked(R.id.radio1) && !checked(R.id.radio0));
		click(R.id.theme_f_change);
		assertEquals(1, WeatherDatabase.getStoredIndex(activity));
		assertTrue(checked(R.id.radio0) && !checked(R.id.radio1));

		// The manual city mode is chosen first, so the default button is shown to reset the city
		// mode to automatic (type 1) as well as the unit.
		click(R.id.theme_city_setting);
		click(R.id.theme_default);
		assertEquals(0, WeatherDatabase.getStoredIndex(activity));
		assertTrue(checked(R.id.radio0) && checked(R.id.city_auto));
		assertEquals(1, WeatherDatabase.getStoredType(activity));
	}

	@Test
	public void manualCityOpensPickerForLocaleAndShowsChosenCity() {
		click(R.id.theme_city_setting);
		assertEquals(0, WeatherDatabase.getStoredType(activity));
		// Choosing a manual city stores type 0 and opens AddCityActivity in the default locale.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), picker.getComponent().getClassName());

		// The picker saves the city and closes; the screen shows it.
		WeatherDatabase.saveCity(activity, new DayForecast("1007", "London", "England", "United Kingdom",
				"Europe/London", "London, England, United Kingdom"));
		// Pausing and resuming makes the screen read the stored city again, as it would when the
		// picker closes.
		controller.pause().resume();
		assertTrue(checked(R.id.city_setting));
		String label = ((TextView) activity.findViewById(R.id.weather_city_mansel)).getText().toString();
		// Only the ending is checked, because the text before " : " comes from a string resource.
		assertTrue(label, label.endsWith(" : London"));

		click(R.id.theme_city_auto);
		assertEquals(1, WeatherDatabase.getStoredType(activity));
		// Stored state 1 records that the mode went from a manual city to automatic.
		assertEquals("switched from a manual city to auto", 1, WeatherDatabase.getStoredState(activity));

		// With a Chinese default locale, the manual-city button opens AddChinaCityActivity
		// instead.
		Locale.setDefault(Locale.CHINA);
		click(R.id.theme_city_setting);
		picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddChinaCityActivity.class.getName(), picker.getComponent().getClassName());
	}

	@Test
	public void applyReturns2000WithExtras() {
		click(R.id.theme_apply);
		// Apply finishes the screen with result code 2000 and both THEME_CHANGED and THEME_APPLY
		// set to true.
		assertEquals(2000, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("THEME_CHANGED", false) && result.getBooleanExtra("THEME_APPLY", false));
		assertTrue(activity.isFinishing());
	}
}
