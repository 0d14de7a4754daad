/*
 * Drives AddChinaCityActivity in Robolectric against a WeatherStubServer that starts before each
 * test and stops after it, unless a test has already stopped it and cleared the field. Each test
 * acts through the activity's search input, hot-city grid, resultList and currentCityView. It then
 * checks the city WeatherDatabase stored and whether the activity is finishing. The tap, gps and
 * dialogMessage helpers come from AddCityActivityTest. WeatherTesting.await runs the main looper
 * until a server or location answer has arrived.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weatherserver.WeatherStubServer;

import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddCityActivityTest.dialogMessage;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddCityActivityTest.gps;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddCityActivityTest.tap;
import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The China city picker: the local cities as the user types, the hot cities, the server search of
 * the list header, the current city.
 */
@RunWith(RobolectricTestRunner.class)
public class AddChinaCityActivityTest {
	/**
	 * Null once a test has stopped the server itself, so tearDown does not stop it a second time.
	 */
	private WeatherStubServer server;
	private AddChinaCityActivity activity;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		// The server is listening before the activity is built, so it is up for everything the
		// activity does.
		server = WeatherStubServer.start(WeatherTesting.PORT);
		open();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Builds a fresh activity and grid. A test can call this again after changing GPS state to get
	 * a picker that sees the new state.
	 */
	private void open() {
		activity = Robolectric.buildActivity(AddChinaCityActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.add_china_city_grid);
	}

	/**
	 * Only the text is set and no submit is pressed, so the local filter must react to the text
	 * change alone.
	 */
	private void type(String text) {
		((EditText) activity.findViewById(R.id.add_china_city_search_input)).setText(text);
	}

	/**
	 * Reduces cities to their full names so that a list's toString can be compared with one string
	 * literal.
	 */
	private static List<String> labels(List<DayForecast> cities) {
		List<String> labels = new ArrayList<String>();
		for (DayForecast city : cities) {
			labels.add(city.getFullName());
		}
		return labels;
	}

	/**
	 * Throws if no city has been stored yet, so it is called only after a pick is expected to have
	 * saved one.
	 */
	private String storedId() {
		return WeatherDatabase.getStoredCity(activity).getCityId();
	}

	@Test
	public void typingFiltersLocalCitiesByNameOrPinyinAndPickSaves() {
		// "sh" matches two local cities. The result list replaces the hot-city grid while text is
		// present.
		type("sh");
		assertEquals(View.VISIBLE, activity.resultList.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals("[上海, 上海, 中国, 深圳, 广东, 中国]", labels(activity.searchResults).toString());
		// A Chinese character narrows the result to the one city whose name contains it.
		type("深");
		assertEquals("[深圳, 广东, 中国]", labels(activity.searchResults).toString());
		// Row 0 is the header.
		tap(activity.resultList, 1);
		// The picked row's city id is saved and the picker closes itself.
		assertEquals("1004", storedId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hotCityShowsEntriesBackReturnsAndEntrySaves() {
		// The grid starts with five hot cities.
		assertEquals(5, activity.currentList.size());
		// Tapping a hot city replaces currentList with that city's entries, here a single entry.
		tap(grid, 1);
		assertEquals("[上海, 上海, 中国]", labels(activity.currentList).toString());
		// Back is consumed (returns true) and restores the five hot cities instead of closing the
		// picker.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		assertEquals(5, activity.currentList.size());
		// Hot city 2 is opened, then its first entry is picked.
		tap(grid, 2);
		tap(grid, 0);
		assertEquals("1003", storedId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void headerSearchAsksServerAndResultSaves() throws Exception {
		// "lon" matches no local city, yet resultList still has its header row at position 0.
		type("lon");
		assertEquals(0, activity.searchResults.size());
		// The header view is clicked directly, not as an item click, to start the server search.
		activity.resultList.getAdapter().getView(0, null, activity.resultList).performClick();
		// listItems fills once the server answers. Position 1 is then the first server result,
		// after the header.
		await(() -> activity.listItems.contains("London, England, United Kingdom"));
		tap(activity.resultList, 1);
		assertEquals("1007", storedId());
	}

	@Test
	public void headerSearchAndPopularCitiesWithServerDownToastAndSaveNothing() throws Exception {
		type("lon");
		// Stopped after typing, so only the server search fails. The field is cleared for
		// tearDown.
		server.stop();
		server = null;
		activity.resultList.getAdapter().getView(0, null, activity.resultList).performClick();
		String error = activity.getString(R.string.addcity_search_server_error);
		await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		// A failed search saves nothing.
		assertNull(WeatherDatabase.getStoredCity(activity));

		// The popular list also fails without the server. Its loading flag drops once the attempt
		// ends.
		PopularcityActivity popular = Robolectric.buildActivity(PopularcityActivity.class).setup().get();
		await(() -> !popular.loading);
		// Two toasts: one from the header search and one from the popular list, both with the same
		// server error text.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertTrue(popular.cityList.isEmpty());
	}

	@Test
	public void currentCityConfirmSavesNearestAndNoFixSaysNoResult() throws Exception {
		// Location and GPS are switched on, and the shadow is kept to feed a fix later.
		ShadowLocationManager locations = gps(true);
		activity.currentCityView.performClick();
		// The fix comes after the click, so the location request the click started receives it.
		WeatherTesting.fix(locations, LocationManager.GPS_PROVIDER, 39.8, 116.3);
		// The dialog names the nearest city to the fix. Its positive button saves that city.
		await(() -> dialogMessage().contains("Beijing"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertEquals("1001", storedId());

		// GPS off, with a fresh picker, so the click finds no fix and the dialog reports no
		// result.
		gps(false);
		open();
		activity.currentCityView.performClick();
		String noResult = activity.getString(R.string.addcity_gps_result_no);
		await(() -> noResult.equals(dialogMessage()));
	}

	@Test
	public void locateTimeoutToastsAndFreesCurrentCity() {
		gps(true);
		activity.currentCityView.performClick();
		// The current-city target is hidden while locating.
		assertEquals(View.GONE, activity.currentCityTarget.getVisibility());
		// Moves the main looper's clock forward 16 seconds with no fix given, which is long enough
		// for the locate timeout to fire. The target then shows again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals(activity.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.currentCityTarget.getVisibility());
	}
}
