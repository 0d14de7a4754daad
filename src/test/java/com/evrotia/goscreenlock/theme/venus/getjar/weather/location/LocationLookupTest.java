/*
 * Drives LocationLookup against Robolectric's location manager and a WeatherStubServer on port
 * 18766. Every callback is recorded as a string in events, so whole sequences are compared at
 * once. Fixes are injected through WeatherTesting.fix. awaitEvent polls in real time, idling the
 * main looper, until the first event arrives or about ten seconds pass.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;


import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.LocationUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import weatherserver.WeatherStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * LocationLookup's modes, its timeout and its nearest-city answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationLookupTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private ShadowLocationManager locations;
	private LocationLookup lookup;

	/** Records the calls, handing fixes back as the app's callbacks do. */
	private final LocationCallback recorder = new LocationCallback() {
		public void onStatusChanged(int status) {
			events.add("status " + status);
		}

		public void onServerUnavailable() {
			events.add("server unavailable");
		}

		public void onCityFound(DayForecast city) {
			events.add("city " + city.getCityId() + " " + city.getCityName() + " " + city.getFullName());
		}

		public void onLocateFailed(int errorCode) {
			events.add("failed " + errorCode);
		}

		public void onLocationChanged(Location location) {
			lookup.updateLocation(location);
		}
	};

	@Before
	public void setUp() {
		// Location and both GPS and network providers enabled, so a request can start on either.
		locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setLocationEnabled(true);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		lookup = new LocationLookup(app, LocationUtil.getLocationKey(app));
	}

	private void awaitEvent() throws InterruptedException {
		// At most 200 rounds of 50 ms each; stops at the first event.
		for (int i = 0; i < 200 && events.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cellLocatorFixGivesNearestCityAndNoFixTimesOut() throws Exception {
		WeatherStubServer server = WeatherStubServer.start(18766);
		try {
			lookup.requestLocation(0, 3, 50, recorder);
			// This request is answered by a network fix; the stub server maps 31.3, 121.5 to city
			// 1002.
			WeatherTesting.fix(locations, LocationManager.NETWORK_PROVIDER, 31.3, 121.5);
			awaitEvent();
			assertEquals("[city 1002 Shanghai Shanghai, Shanghai, China]", events.toString());
		} finally {
			server.stop();
		}

		events.clear();
		lookup.requestLocation(0, 1, 15, recorder);
		// With no fix, nothing is reported at 14 s, and status 3 comes by 16 s, in line with the
		// 15 passed to the request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertEquals("[]", events.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("[status 3]", events.toString());
		// The timed-out request no longer listens: a late fix changes nothing.
		WeatherTesting.fix(locations, LocationManager.GPS_PROVIDER, 31.3, 121.5);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[status 3]", events.toString());
	}

	@Test
	public void cellLocatorCancelledAndStartedAgainReportsItsNextFix() throws Exception {
		WeatherStubServer server = WeatherStubServer.start(18766);
		try {
			lookup.requestLocation(0, 3, 50, recorder);
			// The same provider, cancelled and started again, must still deliver its next fix.
			lookup.provider.cancel();
			lookup.provider.startLocation(0, recorder);
			WeatherTesting.fix(locations, LocationManager.NETWORK_PROVIDER, 31.3, 121.5);
			awaitEvent();
			assertEquals("[city 1002 Shanghai Shanghai, Shanghai, China]", events.toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void fixWithServerDownReportsServerUnavailable() throws Exception {
		// Fails at bind, rather than with a wrong answer, if something else listens on the port.
		WeatherStubServer.start(18766).stop();
		lookup.requestLocation(0, 1, 15, recorder);
		// The fix reaches the server lookup with nothing listening on the port, so only "server
		// unavailable" is reported.
		WeatherTesting.fix(locations, LocationManager.GPS_PROVIDER, 51.5, 0);
		awaitEvent();
		assertEquals("[server unavailable]", events.toString());
	}
}
