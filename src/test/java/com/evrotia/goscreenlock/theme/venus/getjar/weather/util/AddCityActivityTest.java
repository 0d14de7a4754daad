/*
 * Drives AddCityActivity and the screens around it: AppThemeSetActivity, which opens it, and
 * PopularcityActivity and BrowseCityActivity, which it opens. All run against a WeatherStubServer
 * started for each test. Each test builds the picker itself, through open() or from a started
 * intent, so it can stop the server or switch GPS first. Server searches answer on request
 * threads, so tests wait with WeatherTesting.await. They then check listItems, cityAdapter, the
 * city stored in WeatherDatabase and which activities finish. The static helpers tap, gps and
 * dialogMessage are also used by AddChinaCityActivityTest.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.venus.getjar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import weatherserver.WeatherStubServer;

import static com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city picker outside China: search and paging, popular cities, browsing, the current city.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {
	/**
	 * Null once a test has stopped the server, so tearDown skips it.
	 */
	private WeatherStubServer server;
	/**
	 * Built by each test, not in setUp, so the server and location state can be set beforehand.
	 */
	private AddCityActivity activity;

	@Before
	public void setUp() throws Exception {
		// Only the server starts here. The picker is built later by each test.
		server = WeatherStubServer.start(WeatherTesting.PORT);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private void open() {
		activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
	}

	/**
	 * Sets the text and presses the search button, which is one of three ways the tests start a
	 * search.
	 */
	private void search(String text) {
		((EditText) activity.findViewById(R.id.add_city_search_input)).setText(text);
		activity.findViewById(R.id.add_city_search_submit).performClick();
	}

	/** Types the text and presses Enter on the keyboard, in place of the search button. */
	private void enter(String text) {
		// Sends both key down and key up, as a real Enter press does.
		EditText input = (EditText) activity.findViewById(R.id.add_city_search_input);
		input.setText(text);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * Builds the row's view fresh and passes the position as both position and id, so the adapter
	 * view's item-click listener runs as on a real tap. It works for a ListView or a GridView.
	 */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private String storedId() {
		// Returns null rather than throwing when nothing is stored, because the failure tests
		// expect no city.
		return WeatherDatabase.getStoredCity(activity) == null ? null : WeatherDatabase.getStoredCity(activity).getCityId();
	}

	@Test
	public void searchAndPickSavesCityClosesAndSettingsShowIt() throws Exception {
		// The settings screen's city row starts the picker. The picker is built from that same
		// intent so it gets whatever extras the settings screen sent.
		ActivityController<AppThemeSetActivity> settings = Robolectric.buildActivity(AppThemeSetActivity.class)
				.setup();
		settings.get().findViewById(R.id.theme_city_setting).performClick();
		Intent picker = shadowOf(settings.get()).getNextStartedActivity();
		activity = Robolectric.buildActivity(AddCityActivity.class, picker).setup().get();

		// "lond" matches one city, so the adapter has one row and no next-page row.
		search("lond");
		await(() -> activity.listItems.contains("London, England, United Kingdom"));
		assertEquals(1, activity.cityAdapter.getCount());
		tap(activity.cityListView, 0);
		// The pick saves the city id and closes the picker.
		assertEquals("1007", storedId());
		assertTrue(activity.isFinishing());

		// Pausing and resuming makes the settings screen show the newly stored city.
		settings.pause().resume();
		String label = ((TextView) settings.get().findViewById(R.id.weather_city_mansel)).getText().toString();
		assertTrue(label, label.endsWith("London"));
	}

	@Test
	public void emptySearchHintsUnmatchedShowsTips() throws Exception {
		open();
		// An empty search only toasts the input hint.
		search("");
		assertEquals(activity.getString(R.string.addcity_search_input_default), ShadowToast.getTextOfLatestToast());
		View tip = activity.findViewById(R.id.add_city_search_tip_1);
		// The tip stays hidden until a search matches nothing.
		assertEquals(View.INVISIBLE, tip.getVisibility());
		search("qqq");
		await(() -> tip.getVisibility() == View.VISIBLE);
		// An unmatched search shows the tip and leaves two rows, the same count as the default
		// list restored by Back.
		assertEquals(2, activity.cityAdapter.getCount());
	}

	@Test
	public void doneOnTheKeyboardSearches() throws Exception {
		open();
		EditText input = (EditText) activity.findViewById(R.id.add_city_search_input);
		input.setText("lond");
		// The keyboard's Done action starts a search like the button does.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		await(() -> activity.listItems.contains("London, England, United Kingdom"));
	}

	@Test
	public void enterSearchesNextPageRowFetchesMoreAndBackRestoresDefaultRows() throws Exception {
		open();
		enter("san");
		// "san" returns a first page of ten cities.
		await(() -> activity.listItems.size() == 10);
		// Ten cities and the next-page row.
		assertEquals(11, activity.cityAdapter.getCount());
		// The row after the ten cities is the next-page row.
		TextView row = (TextView) activity.cityAdapter.getView(10, null, activity.cityListView)
				.findViewById(R.id.addcity_list_item_title);
		assertEquals(activity.getString(R.string.next_page), row.getText().toString());
		// Tapping it fetches the next page, which is appended: two more cities, the first at index
		// 10.
		tap(activity.cityListView, 10);
		await(() -> activity.listItems.size() == 12);
		assertEquals("Santiago, Santiago Metropolitan, Chile", activity.listItems.get(10));
		// Twelve rows and no next-page row, so this page was the last.
		assertEquals(12, activity.cityAdapter.getCount());

		// Back is consumed and restores the two default rows, popular cities first. The picker
		// stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		assertEquals(2, activity.cityAdapter.getCount());
		assertEquals(activity.getString(R.string.pop_location), activity.listItems.get(0));
		assertFalse(activity.isFinishing());
		// The first default row opens the popular city list.
		tap(activity.cityListView, 0);
		assertEquals(PopularcityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverDownOrNoNetworkToastsAndSavesNothing() throws Exception {
		// Stopped before the picker is built. The field is cleared so tearDown skips it.
		server.stop();
		server = null;
		open();
		search("london");
		String error = activity.getString(R.string.addcity_search_server_error);
		// A search with the network up but no server gives the server error toast.
		await(() -> error.equals(ShadowToast.getTextOfLatestToast()));

		// With no active network the toast changes to the no-network text, and nothing is saved.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		search("london");
		String noNetwork = activity.getString(R.string.addcity_search_no_network);
		await(() -> noNetwork.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(storedId());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void popularCityTapSavesAndClosesBoth() throws Exception {
		open();
		// Row 0 starts PopularcityActivity. The popular list is built from that intent.
		tap(activity.cityListView, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PopularcityActivity popular = Robolectric.buildActivity(PopularcityActivity.class, intent).setup().get();
		// The popular list loads eight cities from the server.
		await(() -> popular.cityList.size() == 8);
		// Row 3 saves its city and the popular list finishes.
		tap((ListView) popular.findViewById(R.id.popular_city_list), 3);
		assertEquals("1007", storedId());
		assertTrue(popular.isFinishing());
		// Hands the popular list's result back to the picker with RESULT_OK, as the system would,
		// and the picker then finishes too.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(popular).getResultIntent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void browseContinentCountryStateCitySaves() throws Exception {
		open();
		// Row 1 starts BrowseCityActivity.
		tap(activity.cityListView, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		BrowseCityActivity browse = Robolectric.buildActivity(BrowseCityActivity.class, intent).setup().get();
		ListView list = (ListView) browse.findViewById(R.id.browse_city_list);
		// One name per level: continent, country, state, then city.
		String[] path = { "North America", "United States", "California", "San Diego" };
		for (int level = 0; level < path.length; level++) {
			// Level n shows list type n + 1. The wait holds until that level's names have loaded,
			// because each level loads from the server.
			final int type = level + 1;
			await(() -> browse.listType == type && !browse.cityNames.isEmpty());
			tap(list, browse.cityNames.indexOf(path[level]));
		}
		// Picking the city at the last level saves it and finishes the browser with a result
		// intent.
		assertEquals("1012", storedId());
		assertTrue(browse.isFinishing() && shadowOf(browse).getResultIntent() != null);
	}

	/** GPS (and location) on or off in Robolectric's LocationManager. */
	static ShadowLocationManager gps(boolean on) {
		// Uses the application's LocationManager, which the activities share.
		ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// Location and the GPS provider are switched together. The returned shadow lets a test
		// pass it to WeatherTesting.fix.
		locations.setLocationEnabled(on);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		return locations;
	}


	/** The message of the latest current-city dialog. */
	static String dialogMessage() {
		// Returns "" unless the latest dialog is an OutsideTouchDialog. Await conditions can then
		// call contains or equals before any dialog exists without a null check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof OutsideTouchDialog
				? ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString() : "";
	}

	@Test
	public void currentCityConfirmSavesNearestAndNoFixSaysNoResult() throws Exception {
		// GPS is switched on before the picker is built.
		ShadowLocationManager locations = gps(true);
		open();
		activity.currentCityView.performClick();
		// The fix comes after the click so the pending location request receives it. The dialog
		// then names the nearest city.
		WeatherTesting.fix(locations, LocationManager.GPS_PROVIDER, 51.4, -0.2);
		await(() -> dialogMessage().contains("London"));
		// The positive button saves the city named in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
		assertEquals("1007", storedId());

		// With GPS off, a fresh picker's click ends in the no-result dialog.
		gps(false);
		open();
		activity.currentCityView.performClick();
		String noResult = activity.getString(R.string.addcity_gps_result_no);
		await(() -> noResult.equals(dialogMessage()));
		// The arrow shows again once locating ends without a fix.
		assertEquals(View.VISIBLE, activity.currentCityArrow.getVisibility());
	}
}
