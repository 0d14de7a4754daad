/*
 * Runs PreviewTheme and the WeatherService it asks for against one WeatherStubServer shared by the
 * whole class. Shown weather is read through WeatherTesting.weatherTexts and stored weather
 * through WeatherDataLoader. Robolectric only records service start and stop requests.
 * startServiceOfPreview therefore finds the preview's WeatherService intent and creates the
 * service by hand, and tearDown destroys every preview and the service. The service reports each
 * attempt with a WEATHER_ACTION broadcast whose boolean "state" extra marks success; the failure
 * tests read a code from its "cityid" extra. Each test stores unit and city mode with
 * WeatherTesting.settings before opening a preview.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;


import com.evrotia.goscreenlock.theme.venus.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.venus.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import weatherserver.WeatherStubServer;

import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.await;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.saveLondon;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.settings;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.weatherTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather service as the preview starts it, against the stand-in weather server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	/**
	 * Static because the class-level hooks start and stop it. A test that stops it must start it
	 * again for the tests after it.
	 */
	private static WeatherStubServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every preview opened is kept here so tearDown can destroy it.
	 */
	private final List<ActivityController<PreviewTheme>> previews = new ArrayList<ActivityController<PreviewTheme>>();
	/**
	 * Null until a preview's service is created, or after a test destroys it itself.
	 */
	private ServiceController<WeatherService> service;

	@BeforeClass
	public static void startServer() throws Exception {
		server = WeatherStubServer.start(WeatherTesting.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@After
	public void tearDown() {
		for (ActivityController<PreviewTheme> preview : previews) {
			// Pause, stop, then destroy, in lifecycle order.
			preview.pause().stop().destroy();
		}
		if (service != null) {
			service.destroy();
		}
	}

	private PreviewTheme openPreview() {
		ActivityController<PreviewTheme> preview = Robolectric.buildActivity(PreviewTheme.class).setup();
		previews.add(preview);
		// Runs the main-thread work posted during setup, so the service start request is recorded
		// before anyone looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		return preview.get();
	}

	/** Creates the service the preview asked for, as the system would. */
	private void startServiceOfPreview() {
		// Each call consumes recorded intents, so this takes the first WeatherService start
		// request still unread.
		Intent started = next(true);
		assertNotNull("the preview starts the weather service", started);
		// Only create() is run; no start command is delivered.
		service = Robolectric.buildService(WeatherService.class, started).create();
	}

	private Intent next(boolean started) {
		Intent intent;
		// Skips intents for other services. Returns null when none are left. Reads started or
		// stopped requests by the flag.
		do {
			intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
		} while (intent != null && !WeatherService.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private List<Intent> weatherBroadcasts(boolean ok) {
		List<Intent> found = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// The default is !ok, so a broadcast without a "state" extra matches neither success
			// nor failure.
			if (WeatherService.WEATHER_ACTION.equals(intent.getAction()) && intent.getBooleanExtra("state", !ok) == ok) {
				found.add(intent);
			}
		}
		return found;
	}

	/** A forced refresh as the host asks the preview's RootView for it. */
	private static void forceRefresh(PreviewTheme preview) {
		((RootView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).reflushWeatherInfo(true);
	}

	private static String day(int fromToday) {
		// Gives an upper-case short English day name for today plus the offset, so the forecast
		// check does not depend on the run date.
		return LocalDate.now().plusDays(fromToday).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
				.toUpperCase(Locale.ROOT);
	}

	@Test
	public void manualCityShowsItsWeatherAndForecastFromServer() throws Exception {
		// Unit 1 (°F) and manual city, with London stored as the city.
		settings(app, 1, 0);
		saveLondon(app);
		final PreviewTheme preview = openPreview();
		startServiceOfPreview();

		await(() -> weatherTexts(preview).contains("55°"));
		List<String> shown = weatherTexts(preview);
		// The condition label is looked up by the resource name weather_4.
		int overcast = app.getResources().getIdentifier("weather_4", "string", app.getPackageName());
		assertTrue(shown.toString(), shown.contains("London") && shown.contains(app.getString(overcast)));
		// Today's high and low are shown together with the current temperature.
		assertTrue(shown.toString(), shown.contains("59°/48°"));
		// The forecast covers tomorrow through five days out.
		assertTrue(shown.toString(), shown.contains(day(1)) && shown.contains("57°/47°") && shown.contains(day(5)));
	}

	@Test
	public void autoModeLocatesNearestCityAndShowsItsWeather() throws Exception {
		// Auto mode, so the service must locate before fetching.
		settings(app, 1, 1);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLocationEnabled(true);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final PreviewTheme preview = openPreview();
		startServiceOfPreview();
		// Lets the service register its location request before the fix arrives.
		shadowOf(Looper.getMainLooper()).idle();

		WeatherTesting.fix(shadowOf(locations), LocationManager.GPS_PROVIDER, 39.95, 116.35);

		await(() -> weatherTexts(preview).contains("Beijing"));
		assertTrue(weatherTexts(preview).contains("71°"));
		// The nearest city to the fix is the one whose weather is stored.
		assertEquals("1001", new WeatherDataLoader(app).load().getmCityId());
	}

	@Test
	public void autoModeWithoutFixOrNetworkFallsThroughAndKeepsStoredWeather() throws Exception {
		settings(app, 1, 1);
		// Stored weather with a known build time, so the test can show it was not replaced.
		WeatherDataBean stored = new WeatherDataBean();
		stored.setmCityId("1007");
		stored.setmCityName("London");
		stored.setmWeatherType(4);
		stored.setmWeatherCurrT(55);
		stored.setmWeatherHighT(59);
		stored.setmWeatherLowT(48);
		stored.setmBuildTime(12345L);
		new WeatherDataLoader(app).save(stored);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// No GPS and no network, so every way of locating fails.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final PreviewTheme preview = openPreview();
		startServiceOfPreview();
		shadowOf(Looper.getMainLooper()).idle();

		// GPS off, then no network for the network provider and the cell locator: message 5.
		forceRefresh(preview);
		await(() -> !weatherBroadcasts(false).isEmpty());
		assertEquals("5", weatherBroadcasts(false).get(0).getStringExtra("cityid"));
		// The failure keeps the stored weather, and the preview still shows it.
		assertEquals(12345L, new WeatherDataLoader(app).load().getmBuildTime());
		assertTrue(weatherTexts(preview).contains("55°"));
	}

	@Test
	public void forcedRefreshFetchesAgainAndServerDownKeepsStoredWeather() throws Exception {
		// Unit 2 (°C), so the same city shows 12° rather than 55°.
		settings(app, 2, 0);
		saveLondon(app);
		final PreviewTheme preview = openPreview();
		startServiceOfPreview();
		await(() -> weatherTexts(preview).contains("12°"));
		assertTrue(weatherTexts(preview).contains("13°/8°"));

		forceRefresh(preview);
		// A second success broadcast proves the forced refresh fetched again.
		await(() -> weatherBroadcasts(true).size() == 2);
		long built = new WeatherDataLoader(app).load().getmBuildTime();

		// The finally block restarts the server even if the check fails, because later tests in
		// this class share it.
		server.stop();
		try {
			forceRefresh(preview);
			await(() -> !weatherBroadcasts(false).isEmpty());
			// With the server down the failure code is "10", unlike the no-location code "5".
			assertEquals("10", weatherBroadcasts(false).get(0).getStringExtra("cityid"));
		} finally {
			server = WeatherStubServer.start(WeatherTesting.PORT);
		}
		// The failed refresh leaves the stored weather's build time unchanged.
		assertEquals(built, new WeatherDataLoader(app).load().getmBuildTime());
		assertTrue(weatherTexts(preview).contains("12°"));
	}

	@Test
	public void storedWeatherShowsWhenPreviewReopensWithoutService() throws Exception {
		settings(app, 1, 0);
		saveLondon(app);
		final PreviewTheme first = openPreview();
		startServiceOfPreview();
		await(() -> weatherTexts(first).contains("55°"));
		previews.remove(0).pause().stop().destroy();
		// Closing the preview requests a stop of the service. Robolectric does not act on it, so
		// the test destroys the service itself.
		assertNotNull("closing the preview stops the service", next(false));
		service.destroy();
		service = null;

		// A new preview with no service running still shows the stored weather.
		assertTrue(weatherTexts(openPreview()).contains("55°"));

		// Just switched from the manual city to auto: the stored weather is the old city's.
		settings(app, 1, 1);
		WeatherDatabase.saveState(app, 1);
		// After the switch to auto mode, the old city's stored weather is no longer shown.
		assertFalse(weatherTexts(openPreview()).contains("55°"));
	}

	@Test
	public void timeWithItsOffsetParsesToThatInstantInAnyDeviceZone() {
		TimeZone zone = TimeZone.getDefault();
		// The device zone is set to one that differs from UTC and is restored in finally so other
		// tests keep the default.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// 08:00 at +0800 is 00:00 UTC, so the result follows the string's own offset, not the
			// device zone.
			assertEquals(Instant.parse("2026-01-01T00:00:00Z").toEpochMilli(),
					CityWeather.parseTimeMillis("2026/01/01 08:00 +0800"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
