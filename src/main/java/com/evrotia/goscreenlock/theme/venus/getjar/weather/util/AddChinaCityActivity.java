/*
 * Lets the user pick a city in one of three ways: by locating the device, by tapping a popular
 * city and then an entry from a second grid, or by typing a query. A query filters a local list,
 * and a tap on the list header starts a remote CityLookupTask. The chosen DayForecast is stored
 * with WeatherDatabase.saveCity, and then the activity finishes. Handlers, callbacks and listeners
 * reach back into the activity through the static package-level methods, which set its flags and
 * views. The searchMode flag selects whether the list shows local matches or a region result, with
 * an optional parent row, child rows and a whole-region row.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.AppUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.LocationUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationLookup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityFilter;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityListCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityLookupTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加中国城市
 */
public class AddChinaCityActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {
	/**
	 * Set in onDestroy; showAlert checks it so that no dialog is built on a finishing activity.
	 */
	boolean destroyed;

	/**
	 * Rows behind pagerAdapter in search mode; onItemClick treats the option index equal to its
	 * size as the whole-region row.
	 */
	ArrayList<String> listItems;

	AddChinaPagerAdapter pagerAdapter;

	private ChinaCityListAdapter resultAdapter;

	private ChinaCityGridAdapter popularAdapter;

	/**
	 * Local matches shown in resultList; list position p maps to index p - 1 because the header
	 * view takes position 0.
	 */
	List<DayForecast> searchResults;

	/**
	 * The region result browsed in search mode; when it has a parent, the parent takes the first
	 * option row.
	 */
	WeatherGroup searchResult;

	/**
	 * Either popularCities or recentCities, whichever backs the grid; onItemClick and onKeyDown
	 * compare it with both to decide what a tap or Back does.
	 */
	List<DayForecast> currentList;

	private List popularCities;

	private List recentCities;

	/**
	 * Filled in place by CityFilter.filterCities and handed to showSearchResults, so searchResults
	 * normally refers to this same list.
	 */
	private List matchedCities;

	private LinearLayout searchHeader;
	private TextView keywordText;

	/**
	 * Occurs after a lookup has completed.
	 */
	private CityListCallback searchCallback = new CityQueryCallback(this);

	private AddChinaQueryHandler cityQuery;

	private RelativeLayout popularLabelLayout;
	private RelativeLayout searchLabelLayout;

	private TextView popularLabel;

	LayoutInflater inflater;

	private EditText searchInput;

	private ImageButton dummyFocusButton;

	View currentCityView;

	ImageView currentCityTarget;

	ProgressBar currentCityProgress;

	private ImageView searchSubmit;

	ListView resultList;

	private GridView popularGrid;

	ProgressDialog progressDialog;

	AddChinaSearchHandler resultHandler;

	private TextView searchTipLabel;
	private TextView searchTip1;
	private TextView searchTip2;
	private TextView searchTip3;

	/**
	 * Receives message 5 from onLookupFailed once the last location priority has failed.
	 */
	AddChinaLocateHandler handler;

	LocationLookup locator;

	/**
	 * Indicates if current location lookup is pending.
	 */
	boolean loading;

	/**
	 * Indicates query task is create.
	 */
	CityLookupTask searchTask = null;

	/**
	 * Indicates query task is pending.
	 */
	boolean searchPending = false;

	/**
	 * The flag of search result list mode.
	 */
	boolean searchMode = false;

	View adBanner;

	/**
	 * Retries the lookup with the next priority, or reports the failure
	 * after the last one.
	 */
	static void onLookupFailed(AddChinaCityActivity activity, int level, int priority, int errorCode) {
		switch (priority) {
			case 1:
				// For example, a priority 1 failure with errorCode 3 retries as lookupCity(1, 2,
				// 15), passing the failed priority as the new level; errorCode 6 or 7 keeps the
				// original level instead.
				if (errorCode != 6 && errorCode != 7) {
					activity.lookupCity(priority, 2, 15);
					break;
				}
				activity.lookupCity(level, 2, 15);
				break;
			case 2:
				// Priority 2 works the same way: errorCodes 1 and 2 keep the level, and any other
				// code uses level 2 for the priority 3 attempt with timeout 50.
				if (errorCode != 2 && errorCode != 1) {
					activity.lookupCity(priority, 3, 50);
					break;
				}
				activity.lookupCity(level, 3, 50);
				break;
			case 3:
				{
					// Priority 3 is the last step, so the handler is told that locating failed.
					activity.handler.sendEmptyMessage(5);
					break;
				}
			default:
				break;
		}
	}

	static void chooseCity(AddChinaCityActivity activity, CityEntry entry) {
		activity.selectCity(entry);
	}

	static void showAlert(AddChinaCityActivity activity, String message) {
		if (!activity.destroyed) {
			new AlertBuilder(activity).setCurrentCityTitle().setMessage(message).setPositiveButton(R.string.button_ok, null).show();
		}
	}

	static void showSearchTips(AddChinaCityActivity activity, boolean visible) {
		activity.setSearchTipsVisible(visible);
	}

	/**
	 * Returns the value just stored.
	 */
	static CityLookupTask clearSearchTask(AddChinaCityActivity activity) {
		activity.searchTask = null;
		return null;
	}

	static boolean clearSearchPending(AddChinaCityActivity activity) {
		activity.searchPending = false;
		return false;
	}

	static boolean enterSearchMode(AddChinaCityActivity activity) {
		activity.searchMode = true;
		return true;
	}

	/**
	 * Undoes the state set in onClick once a lookup ends: hides the progress, shows the target
	 * icon and makes the row clickable again.
	 */
	static void resetCurrentCityView(AddChinaCityActivity activity) {
		activity.currentCityProgress.setVisibility(View.GONE);
		activity.currentCityTarget.setVisibility(View.VISIBLE);
		activity.currentCityView.setClickable(true);
	}

	static boolean clearLoading(AddChinaCityActivity activity) {
		activity.loading = false;
		return false;
	}

	/**
	 * Clears the loading flag before stopping the locator.
	 */
	void stopLocating() {
		clearLoading(this);
		locator.stopLocation();
	}

	/**
	 * Performs initialization.
	 * 
	 * @param savedInstanceState
	 *            The saved bundle from last run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_act_add_china_city_layout);

		inflater = getLayoutInflater();
		currentCityView = findViewById(R.id.add_china_city_title_curcity);
		currentCityView.setOnClickListener(this);
		currentCityTarget = (ImageView) currentCityView
				.findViewById(R.id.add_china_city_target);
		currentCityProgress = (ProgressBar) currentCityView
				.findViewById(R.id.add_china_city_curcity_progress);

		searchLabelLayout = (RelativeLayout) findViewById(R.id.search_city_label);
		popularLabelLayout = (RelativeLayout) findViewById(R.id.search_city_label);

		searchInput = (EditText) findViewById(R.id.add_china_city_search_input);

		searchInput.addTextChangedListener(this);
		searchInput.setOnKeyListener(this);

		searchSubmit = (ImageView) findViewById(R.id.add_china_city_search_submit);
		searchSubmit.setOnClickListener(this);

		dummyFocusButton = (ImageButton) findViewById(R.id.add_china_city_search_dummy);

		resultList = (ListView) findViewById(R.id.add_china_city_list);
		resultAdapter = new ChinaCityListAdapter(this, (byte) 0);
		resultList.setOnItemClickListener(this);

		// The hidden dummy button takes focus so that the search field is not focused when the
		// screen opens.
		dummyFocusButton.requestFocus();

		popularGrid = (GridView) findViewById(R.id.add_china_city_grid);
		popularAdapter = new ChinaCityGridAdapter(this, (byte) 0);
		popularGrid.setAdapter(popularAdapter);
		popularGrid.setOnItemClickListener(this);

		popularLabel = (TextView) findViewById(R.id.china_popular_city_label);
		popularLabel.setText(getResources().getString(
				R.string.addcity_popular_city_label));

		popularCities = new ArrayList();
		matchedCities = new ArrayList();
		recentCities = new ArrayList();
		// The list was just created, so loadHotCities finds it empty and fills it.
		popularCities.clear();

		loadHotCities();
		showPopularCities(popularCities);

		resultHandler = new AddChinaSearchHandler(this);

		loading = false;
		locator = new LocationLookup(this,
				LocationUtil.getLocationKey(this));
		handler = new AddChinaLocateHandler(this);

		cityQuery = new AddChinaQueryHandler(this, getContentResolver());

		listItems = new ArrayList();
		pagerAdapter = new AddChinaPagerAdapter(this, (byte) 0);

		searchHeader = (LinearLayout) inflater.inflate(
				R.layout.weather_add_china_city_list_header, null);
		searchHeader.setOnClickListener(this);
		keywordText = (TextView) searchHeader
				.findViewById(R.id.add_china_city_keyword);
		// The header takes list position 0, which is why onItemClick offsets list positions by
		// one.
		resultList.addHeaderView(searchHeader);
		resultList.setAdapter(resultAdapter);

		searchTipLabel = (TextView) findViewById(R.id.add_china_city_search_tip_label);
		searchTip1 = (TextView) findViewById(R.id.add_china_city_search_tip_1);
		searchTip2 = (TextView) findViewById(R.id.add_china_city_search_tip_2);
		searchTip3 = (TextView) findViewById(R.id.add_china_city_search_tip_3);
		
		adBanner = findViewById(R.id.weather_guanggao_china);
		adBanner.setOnClickListener(new GuanggaoClickListener(this));
	}

	/**
	 * Displays cities in the result list.
	 * 
	 * @param cities
	 *            The cities to be displayed.
	 */
	private void showSearchResults(List cities) {
		this.searchResults = cities;
		
		 if(this.popularLabel != null){
			 this.popularLabel.setText(getResources().getString(R.string.addcity_search_result_label));
		 }
		// Reattaching resultAdapter replaces pagerAdapter if region results were showing.
		this.resultList.setAdapter(resultAdapter);
		// Any local filtering leaves region mode, so list taps are read against searchResults
		// again.
		this.searchMode = false;
	}

	private void showPopularCities(List cities) {
		this.currentList = cities;
		
		 if(this.popularLabel != null){
			 this.popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
		 }
        this.popularGrid.setAdapter(this.popularAdapter);
	}

	/**
	 * Load popular cities
	 */
	private void loadHotCities() {
		// Fills the list only when it is empty, so repeated calls add no duplicates; each
		// hot_location string becomes a DayForecast with that string as its second argument and
		// nulls elsewhere.
		if (popularCities.size() == 0) {
			String hotArray[] = getResources()
					.getStringArray(R.array.hot_location);
			for (int i = 0; i < hotArray.length; i++) {
				DayForecast dayForecast = new DayForecast(null, hotArray[i],
						null, null, null, null);
				popularCities.add(dayForecast);
			}
		}

	}

	/**
	 * Hides keyboard.
	 */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(),
				0);
		// Set focus on a dummy button instead of search field.
		dummyFocusButton.requestFocus();
	}

	/**
	 * Saves the chosen city and finishes current activity.
	 * 
	 * @param city
	 *            The chosen entry.
	 */
	private void selectCity(CityEntry city) {

		// Only the entry's city is saved; its index is not read here.
		WeatherDatabase.saveCity(this, city.city);

		finish();
	}

	/**
	 * Handles clicks on the current city area, the search submit button and
	 * the search header.
	 * 
	 * @param view
	 *            The clicked view.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(currentCityView)) {

			// Acts only while the target icon is visible, and the row is made unclickable, so a
			// second lookup cannot start during one in progress.
			if (currentCityTarget.getVisibility() == View.VISIBLE) {
				// Sets up current city selected UI.
				this.currentCityView.setClickable(false);
				this.currentCityTarget.setVisibility(View.GONE);
				this.currentCityProgress.setVisibility(View.VISIBLE);
				// The lookup starts at level 0, priority 1, timeout 15; each failure moves to the
				// next priority through onLookupFailed.
				loading = true;

				// Searches for city by current location.
				lookupCity(0, 1, 15);
			}
		}	else if (view.equals(searchSubmit)) {

			// Clearing the text fires onTextChanged with an empty sequence, which also resets the
			// result list.
			searchInput.setText("");
			hideKeyboard();
			popularGrid.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			searchLabelLayout.setVisibility(View.GONE);
			popularLabelLayout.setVisibility(View.VISIBLE);
			this.showPopularCities(this.popularCities);

		} else if (view.equals(searchHeader)) {
			String query = searchInput.getText().toString();

			// A running remote search is canceled before the new one replaces it.
			if (searchTask != null) {
				searchTask.cancel();
			}
			searchTask = new CityLookupTask(this, searchCallback, query,
					LocationUtil.getLocationKey(this));
			searchTask.execute();

			hideKeyboard();

			String title = getResources().getString(
					R.string.addcity_search_dialog_title);
			String msg = getResources().getString(
					R.string.addcity_serach_dialog_content);
			ProgressDialog d = new ProgressDialog(this);
			d.setTitle(title);
			d.setMessage(msg);
			d.setOnDismissListener(null);
			progressDialog = d;
			// Dismissal of the dialog is handled by CityDialogDismissListener.
			progressDialog
					.setOnDismissListener(new CityDialogDismissListener(this));
			progressDialog.show();
			// In search mode the pager adapter is already attached, so only its data is cleared.
			if (searchMode) {
				listItems.clear();
				this.pagerAdapter.notifyDataSetChanged();
			} else {
				this.resultList.setAdapter(this.pagerAdapter);
			}
			setSearchTipsVisible(false);
		}
	}

	/**
	 * No action before text changed in search field.
	 */
	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	/**
	 * No action after text changed in search field.
	 */
	@Override
	public void afterTextChanged(Editable sequence) {

	}

	/**
	 * Handle text changed in search field. Looks for search result and display
	 * them accordingly.
	 */
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		// An empty query returns to the popular grid; showSearchResults still runs on the cleared
		// list, so searchResults and searchMode are reset.
		if (sequence.toString().length() == 0) {
			matchedCities.clear();
			resultList.setVisibility(View.GONE);
			popularGrid.setVisibility(View.VISIBLE);
			searchLabelLayout.setVisibility(View.GONE);
			popularLabelLayout.setVisibility(View.VISIBLE);
			this.showSearchResults(this.matchedCities);
			if (this.popularLabel != null) {
				this.popularLabel.setText(getResources().getString(R.string.addcity_popular_city_label));
			}
		} else {
			searchLabelLayout.setVisibility(View.VISIBLE);
			popularLabelLayout.setVisibility(View.GONE);
			if (popularGrid.getVisibility() == View.VISIBLE) {
				popularGrid.setVisibility(View.GONE);
			}
			if (resultList.getVisibility() == View.GONE) {
				resultList.setVisibility(View.VISIBLE);
			}
			// Matches are written into matchedCities in place, and the same list is shown again.
			CityFilter.filterCities(this, sequence.toString(), matchedCities);
			this.showSearchResults(this.matchedCities);
			setSearchTipsVisible(false);
			// The header repeats the typed keyword; tapping it starts the remote search in
			// onClick.
			keywordText.setText(sequence);
		}
	}

	/**
	 * Handles the keyboard event on search field
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// If the event is a key-down event on the "enter" button
		if ((view == searchInput) && (keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Perform action on Enter key press
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

			inputManager.hideSoftInputFromWindow(
					searchInput.getWindowToken(), 0);

			// Returning true consumes the Enter key-down; the filtering itself still happens in
			// onTextChanged.
			return true;
		}
		return false;
	}

	/**
	 * Handles the grid and list selection events.
	 * 
	 * @param parent
	 *            The adapter view which event comes from.
	 * @param child
	 *            The clicked view.
	 * @param position
	 *            The index of the item in list.
	 * @param id
	 *            The row ID of the item that is clicked.
	 */
	@Override
	public void onItemClick(AdapterView parent, View child, int position, long id) {
		// If the request comes from the grid panel.
		if (parent instanceof GridView) {

			// The bounds check ignores taps outside the list that backs the grid.
			if (currentList != null && position >= 0
					&& position < currentList.size()) {
				DayForecast city = currentList.get(position);

				// A tap on a popular city fills recentCities with CityFilter.findCity and shows
				// them in the same grid; a tap in that second grid saves the city with index 1.
				if (currentList.equals(popularCities)) {
					
					CityFilter.findCity(this, city.getCityName(), this.recentCities);
					showPopularCities(this.recentCities);

				} else if (currentList.equals(this.recentCities)) {
					CityEntry entry = new CityEntry();
					entry.city = city;
					entry.index = 1;
					selectCity(entry);
				}
			}

		// If the request comes from the list panel.
		} else if (parent instanceof ListView) {
			if (!searchMode) {
				// Valid rows are 1 to size because the header is row 0, so position 3 selects
				// searchResults.get(2).
				if (searchResults != null && position > 0
						&& position <= searchResults.size()) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(searchInput
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// Finds out the corresponding city in query results.

					DayForecast city = searchResults.get(position - 1);

					CityEntry entry = new CityEntry();
					entry.city = city;
				    entry.index = 1;

					selectCity(entry);
				}
			}

			else {
				if (searchResult != null) {
					// With a parent, option 0 opens it and later options shift down by one. For
					// example, with a parent and 4 listItems, position 1 opens the parent,
					// position 3 selects child 1, and position 6 becomes option 4, which equals
					// listItems.size() and searches the whole region.
					int optionIndex = position - 1;

					// The header does nothing.
					if (position != 0) {
						// If there is a parent region, it comes first.
						if (searchResult.getParent() != null) {
							if (optionIndex == 0) {

								// Searches in parent region.
								Message message = new Message();
								message.what = 2;
								message.obj = searchResult.getParent();
								// Moving to the parent region is left to AddChinaSearchHandler
								// through message 2.
								resultHandler.sendMessage(message);
								return;
							}

							optionIndex--;
						}

						// If position is tree option for entire region.
						if (optionIndex == listItems.size()) {
							searchResult.getLabel();
							if (searchTask != null) {
								searchTask.cancel();
							}
							searchTask = new CityLookupTask(this, searchCallback,
									searchResult);
							searchTask.execute();
							if (progressDialog != null) {
								String title = getResources()
										.getString(
												R.string.addcity_search_dialog_title);
								String msg = getResources().getString(
										R.string.addcity_serach_dialog_content);
								progressDialog.setTitle(title);
								progressDialog.setMessage(msg);
								// The existing dialog is reused; if none has been created yet, the
								// lookup runs without one.
								progressDialog.show();
							}
							// Or, if position is tree option for certain option.
						} else {
							CityEntry entry = new CityEntry();
							entry.city = (DayForecast) searchResult.getChildren()
									.get(optionIndex);
						    // Child entries are marked with index 2, while grid and local-list
						    // picks use index 1.
						    entry.index = 2;

							selectCity(entry);
						}
					}
				}
			}
		}
	}

	/**
	 * Cleans up activity.
	 */
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Stops location lookup task.
		if (locator != null) {
			locator.stopLocation();
		}
		// Stops query task;
		if (searchTask != null) {
			searchTask.cancel();
		}
		// localeReceiver is registered in onPause.
		if (localeReceiver != null){
			unregisterReceiver(localeReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unregisters current receiver.
		if (localeReceiver != null) {
			unregisterReceiver(localeReceiver);
		}
		if (adBanner != null) {
			// The banner is hidden when the package checked here is installed.
			if (AppUtil.isAppInstalled(this,
					"com.gau.go.launcherex.gowidget.weatherwidget")) {
				adBanner.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Set up locale listener.
				IntentFilter localeFilter = new IntentFilter(
						Intent.ACTION_LOCALE_CHANGED);
				// A new receiver is registered on every pause, filtered to ACTION_LOCALE_CHANGED.
				localeReceiver = new AddChinaExitReceiver(this);
				// Registers the receiver.
				registerReceiver(localeReceiver, localeFilter);
	}

	final void lookupCity(int level, int priority, int timeout) {
		// Each attempt gets a fresh CityLocationListener that carries its level and priority.
		CityLocationListener listener = new CityLocationListener(
				AddChinaCityActivity.this, level, priority);
		locator.requestLocation(level, priority, timeout, listener);
	}

	/**
	 * The receiver for locale changes.
	 */
	private BroadcastReceiver localeReceiver;

	/**
	 * Set the visibility of search tips
	 * @param visible
	 */
	private void setSearchTipsVisible(boolean visible) {

		if (visible) {
			searchTipLabel.setVisibility(View.VISIBLE);
			searchTip1.setVisibility(View.VISIBLE);
			searchTip2.setVisibility(View.VISIBLE);
			searchTip3.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the space the tips take up, so the layout does not shift when they
			// are hidden.
			searchTipLabel.setVisibility(View.INVISIBLE);
			searchTip1.setVisibility(View.INVISIBLE);
			searchTip2.setVisibility(View.INVISIBLE);
			searchTip3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the list is showing, Back outside search mode returns to popular cities and clears
		// the query. In search mode it refilters the current text, and showSearchResults then ends
		// search mode. From the second grid, Back returns to popular cities; in every other case
		// the activity handles Back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.resultList.getVisibility() == View.VISIBLE){
				setSearchTipsVisible(false);
				if (!searchMode) {
					matchedCities.clear();
					resultList.setVisibility(View.GONE);
					popularGrid.setVisibility(View.VISIBLE);
					searchLabelLayout.setVisibility(View.GONE);
					popularLabelLayout.setVisibility(View.VISIBLE);
					this.showPopularCities(this.popularCities);
					searchInput.setText("");
				} else {
					CityFilter.filterCities(this, searchInput.getText()
							.toString(), matchedCities);
					this.showSearchResults(this.matchedCities);
				}

				return true;
			}else if(popularGrid.getVisibility() == View.VISIBLE
					&& currentList.equals(this.recentCities)) {
				this.showPopularCities(this.popularCities);
				return true;
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
