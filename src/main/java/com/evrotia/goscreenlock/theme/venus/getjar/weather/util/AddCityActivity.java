/*
 * Lets the user choose a city for weather, by typing a search, by locating the device, or by
 * opening the popular or browse screens, and stores the chosen city before finishing. The fields
 * listItems, hasResults and cityResult together decide what each list row means, so onItemClick,
 * onKeyDown and the search paths have to change them in step. Searches run through one
 * CityLookupTask at a time, and their results come back through searchListener and resultHandler.
 * Location runs as a chain of requests of modes 1, 2 and 3 that retryLocation advances. Once
 * onDestroy sets the destroyed flag, no further dialogs are shown.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.AppUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.LocationUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationLookup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityListCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityLookupTask;

import java.util.ArrayList;

public class AddCityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	/**
	 * Progress dialog shared by the submit button, the keyboard action and follow-up lookups;
	 * onDestroy dismisses it.
	 */
	ProgressDialog searchDialog;
	ListView cityListView;
	View currentCityView;
	ImageView currentCityArrow;
	ProgressBar curCityProgress;
	View adView;
	/**
	 * Group from the last search. Its children back the selectable rows, optionally after a
	 * leading parent row; null means there is nothing to pick from.
	 */
	WeatherGroup cityResult;
	ArrayList<String> listItems;
	/**
	 * False means the list holds the two default entries, which lead to other screens; true means
	 * the rows refer to cityResult.
	 */
	boolean hasResults;
	LayoutInflater inflater;

	private PopupWindow popupWindow;
	private EditText searchInput;
	private ImageView searchSubmit;
	private TextView emptyLabel;
	private ImageView dividerLine;
	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;
	private TextView searchTips;

	/**
	 * Counts IME_NULL editor actions; only odd counts trigger a search, so of each two such events
	 * only the first searches.
	 */
	private int editorActionCount = 0;
	private AddCityQueryHandler cityQuery;
	private BroadcastReceiver localeReceiver;
	/**
	 * Set in onDestroy so later callbacks skip showing dialogs on an activity that is going away.
	 */
	boolean locating, destroyed = false;
	/**
	 * At most one lookup is kept; each new one cancels the previous before replacing it.
	 */
	CityLookupTask searchTask = null;
	boolean searchRunning = false;
	LocationLookup locationLookup;
	AddCityLocateHandler uiHandler;
	CityPagerAdapter cityAdapter;

	private CityListCallback searchListener = new SearchResultForwarder(this);
	SearchResultHandler resultHandler = new SearchResultHandler(this);

	// Continues the location lookup with the next mode depending on the finished mode and its result
	void retryLocation(int step, int mode, int result) {
		// The second argument passed on depends on the result. For example, a mode 1 request
		// started with step 0 that ends with result 3 continues as lookupLocation(1, 2, 15), while
		// result 6 or 7 keeps step 0.
		switch (mode) {
			case 1:
				if (result != 6 && result != 7) {
					lookupLocation(mode, 2, 15);
					break;
				}
				lookupLocation(step, 2, 15);
				break;
			case 2:
				if (result != 2 && result != 1) {
					lookupLocation(mode, 3, 50);
					break;
				}
				lookupLocation(step, 3, 50);
				break;
			case 3:
				// Mode 3 is the last mode; no new request is made and uiHandler gets message 5
				// instead.
				uiHandler.sendEmptyMessage(5);
				break;
			default:
				break;
		}
	}

	void showErrorDialog(String message) {
		// The dialog is skipped after onDestroy, because showing a window for a destroyed activity
		// fails.
		if (!destroyed) {
			new AlertBuilder(this).setCurrentCityTitle().setMessage(message)
					.setPositiveButton(R.string.button_ok, null).show();
		}
	}

	/**
	 * Undoes the swap made in onClick, so the current-city row accepts taps again.
	 */
	void resetLocationButton() {
		curCityProgress.setVisibility(View.GONE);
		currentCityArrow.setVisibility(View.VISIBLE);
		currentCityView.setClickable(true);
	}

	private void startSearch(String queryString) {
		// Cancelling first stops a slower earlier lookup from delivering results after the newer
		// one.
		if (searchTask != null) {
			searchTask.cancel();
		}
		
		searchTask = new CityLookupTask(this, searchListener, queryString,
				LocationUtil.getLocationKey(this));
		searchTask.execute();
	}

	private void lookupLocation(int step, int mode, int timeSeconds) {
		// A new LocationForwarder is created for each request and carries that request's step and
		// mode.
		locationLookup.requestLocation(step, mode, timeSeconds,
				new LocationForwarder(this, step, mode));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = getLayoutInflater();
		setContentView(R.layout.weather_act_add_city_layout);
		currentCityView = findViewById(R.id.add_city_title_curcity);
		currentCityView.setOnClickListener(this);
		currentCityArrow = (ImageView) currentCityView
				.findViewById(R.id.add_city_target);
		curCityProgress = (ProgressBar)  currentCityView.findViewById(R.id.add_city_curcity_progress);

		searchInput = (EditText) findViewById(R.id.add_city_search_input);
		searchInput.setOnEditorActionListener(this);
		searchSubmit = (ImageView) findViewById(R.id.add_city_search_submit);
		searchSubmit.setOnClickListener(this);

		emptyLabel = (TextView) findViewById(R.id.add_city_empty_label);
		dividerLine = (ImageView) findViewById(R.id.add_city_line_devide);
		searchTipLabel = (TextView) findViewById(R.id.add_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_city_search_tip_3);
		searchTips = (TextView) findViewById(R.id.add_city_search_tips);
		searchTips.setOnClickListener(this);
		
		cityResult = null;
		// Seeded with the two default entries; onKeyDown rebuilds the same pair when leaving
		// search results.
		listItems = new ArrayList();
		String defaultItems[] = {
				getString(R.string.pop_location),
				getString(R.string.browse_by_loction) };
		for (int i = 0; i < defaultItems.length; i++) {
			listItems.add(defaultItems[i]);
		}

		cityListView = (ListView) findViewById(R.id.add_city_list);
		// The adapter is only told to refresh through notifyDataSetChanged after listItems
		// changes.
		cityAdapter = new CityPagerAdapter(this, (byte) 0);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		hasResults = false;

		locationLookup = new LocationLookup(this,
				LocationUtil.getLocationKey(this));
		locating = false;
		uiHandler = new AddCityLocateHandler(this);
		cityQuery = new AddCityQueryHandler(this, getContentResolver());
		adView = findViewById(R.id.weather_guanggao);
		adView.setOnClickListener(new GuanggaoClickListener(this));
	}

	void selectCity(DayForecast dayForecast) {

		// Saving happens before finish, so the city is stored even though the activity closes
		// right away.
		WeatherDatabase.saveCity(this, dayForecast);
		finish();
	}

	public void onClick(View view) {

		if (view.equals(currentCityView)) {
			// The visible arrow means no lookup is running; hiding it and disabling the row blocks
			// a second chain until resetLocationButton runs.
			if (currentCityArrow.getVisibility() == View.VISIBLE) {
				currentCityView.setClickable(false);
				currentCityArrow.setVisibility(View.GONE);
				curCityProgress.setVisibility(View.VISIBLE);

				locating = true;

				// Starts the chain in mode 1 with step 0 and a 15 second limit. retryLocation
				// drives the later modes.
				lookupLocation(0, 1, 15);
			}
		} else if (view.equals(searchSubmit)) {
			String queryString = searchInput.getText().toString();

			// An empty query only shows a hint toast and starts no search.
			if (queryString != null && queryString.length() != 0) {
				startSearch(queryString);
				hideKeyboard();

				searchDialog = createProgressDialog(
						AddCityActivity.this,
						getResources().getString(
								R.string.addcity_search_dialog_title),
						getResources().getString(
								R.string.addcity_serach_dialog_content));
				// The dismiss listener is set here, after createProgressDialog has cleared it.
				searchDialog
						.setOnDismissListener(new AddCityDismissListener(this));

				if (!destroyed) {
					searchDialog.show();
				}
				
				// 清除搜索到的列表
				if (hasResults == true) {
					listItems.clear();
					cityAdapter.notifyDataSetChanged();
				}
				
				setSearchTipsVisible(false);
			} else {
				Toast.makeText(AddCityActivity.this,
						R.string.addcity_search_input_default,
						Toast.LENGTH_SHORT).show();
			}
		} else if (view.equals(searchTips)) {
			View v = inflater.inflate(R.layout.weather_add_city_tip_layout,
					null);
			new AlertDialog.Builder(AddCityActivity.this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.search_tip_title).setView(v)
					.setPositiveButton(R.string.button_ok, null).create()
					.show();
		}
	}

	public void onItemClick(AdapterView parent, View view,
			int postion, long id) {
		// With no results, row 0 opens the popular screen and row 1 the browse screen, both with
		// request code 0; onActivityResult then finishes if a result Intent comes back.
		if (hasResults == false) {
			if (postion == 0) {
				Intent intent = new Intent();
				intent.setClass(this, PopularcityActivity.class);
				startActivityForResult(intent, 0);
			} else if (postion == 1) {
				Intent intent = new Intent();
				intent.setClass(this, BrowseCityActivity.class);
				startActivityForResult(intent, 0);
			}
		} else if (cityResult != null) {
			// When the group has a parent, row 0 stands for it. Tapping row 0 posts message 2 with
			// the parent; every other position is shifted down by one to index the children.
			if ((cityResult.getParent() != null)) {
				if (postion == 0){
					Message msg = new Message();
					msg.what = 2;
					msg.obj = cityResult.getParent();
					resultHandler.sendMessage(msg);
					return;
				}
				else{
					postion--;
				}
			}
			
			// The row just past the last item starts a new lookup for the whole group. For
			// example, with a parent row and 3 items, tapping row 4 becomes 3, which equals the
			// size, while tapping row 2 selects child 1.
			if (postion == listItems.size()) {
				cityResult.getLabel();
				if (searchTask != null) {
					searchTask.cancel();
				}

				searchTask = new CityLookupTask(this, searchListener, cityResult);
				searchTask.execute();

				if (searchDialog != null) {
					searchDialog
							.setTitle(getResources()
									.getString(
											R.string.addcity_search_dialog_title));
					searchDialog
							.setMessage(getResources()
									.getString(
											R.string.addcity_serach_dialog_content));
					searchDialog.show();
				}
			} else {
				selectCity((DayForecast) cityResult.getChildren().get(postion));
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setSearchTipsVisible(false);

			// Back first leaves the search results and returns to the two defaults, consuming the
			// key. Only when no results are shown does it reach the default handling.
			if (hasResults == true) {
				cityResult = null;
				listItems = new ArrayList();
				String defaultItems[] = {
						getString(R.string.pop_location),
						getString(R.string.browse_by_loction) };
				for (int i = 0; i < defaultItems.length; i++) {
					listItems.add(defaultItems[i]);
				}
				hasResults = false;
				cityAdapter.notifyDataSetChanged();
				handled = true;
			}
		}

		return handled ? true : super.onKeyDown(keyCode, event);
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	void setSearchTipsVisible(boolean visible) {
		if (visible) {
			emptyLabel.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the tip views' layout space, so the list does not shift when they
			// are hidden.
			emptyLabel.setVisibility(View.INVISIBLE);
			dividerLine.setVisibility(View.INVISIBLE);
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	protected void onDestroy() {
		// Set first, so callbacks arriving during teardown already see it.
		destroyed = true;

		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		if (searchDialog != null) {
			searchDialog.dismiss();
		}
		if (locationLookup != null) {
			locationLookup.stopLocation();
		}
		if (searchTask != null) {
			searchTask.cancel();
		}
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
			localeReceiver = null;
		}
		super.onDestroy();
	}

	private static ProgressDialog createProgressDialog(Context context,
			String title, String body) {
		ProgressDialog dialog = new ProgressDialog(context);

		dialog.setTitle(title);
		dialog.setMessage(body);
		// Starts without a listener; callers that need one set it afterwards.
		dialog.setOnDismissListener(null);
		return dialog;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null Intent, as on back from the child screen, keeps this activity open.
		if (data != null) {
			finish();
		}
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if (((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL))
				&& (v.equals(searchInput))) {

			handled = true;

			// IME_ACTION_DONE leaves the counter alone and always searches.
			if (actionId == EditorInfo.IME_NULL) {
				editorActionCount += 1;
				// The counter is reset to 0 before it can overflow.
				if (editorActionCount == Integer.MAX_VALUE) {
					editorActionCount = 0;
				}
			}

			// IME_ACTION_DONE does not change the counter and always searches.
			if (actionId == EditorInfo.IME_ACTION_DONE || editorActionCount % 2 != 0) {
				String queryString = searchInput.getText().toString();

				if (queryString != null && queryString.length() != 0) {
					searchDialog = createProgressDialog(AddCityActivity.this,
							getResources().getString(
									R.string.addcity_search_dialog_title),
							getResources().getString(
									R.string.addcity_serach_dialog_content));

					if (!destroyed) {
						searchDialog.show();
					}
					setSearchTipsVisible(false);
					hideKeyboard();

					startSearch(queryString);
				} else {
					Toast.makeText(AddCityActivity.this,
							R.string.addcity_search_input_default,
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Returning true for handled actions stops TextView from running its own default for them.
		return handled;
	}

	protected void onResume() {
		super.onResume();
		// Unregisters the receiver registered in onPause, so it listens only while the activity is
		// paused. The field is not cleared here.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		if (null != adView) {
			// The banner is hidden when the package checked here is installed on the device.
			if (AppUtil.isAppInstalled(this,
					"com.gau.go.launcherex.gowidget.weatherwidget")) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	protected void onPause() {
		super.onPause();
		// A new receiver for locale changes is registered on each pause; onResume or onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_LOCALE_CHANGED);
		localeReceiver = new AddCityExitReceiver(this);
		registerReceiver(localeReceiver, intentFilter);
	}

}
