/*
 * Fetches the server's popular-city list once, from onCreate, through a ServerRequestTask. The
 * reply comes back through handleMessage on the main thread, which hides the progress bar and
 * fills cityList. A tap saves the city at that position with WeatherDatabase and finishes with
 * RESULT_OK. A LocaleExitReceiver registered for locale changes lives exactly as long as the
 * activity; it is registered in onCreate and unregistered in onDestroy.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.ServerRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The popular cities from the weather server; a tap saves the city and returns a result to
 * AddCityActivity, which then closes too.
 */
public class PopularcityActivity extends Activity implements AdapterView.OnItemClickListener,
		Handler.Callback {

	/**
	 * DayForecast objects in the order the server sent them; a tapped row position is used
	 * directly as an index into this list.
	 */
	ArrayList cityList;
	LayoutInflater inflater;
	/** True while the list is being fetched. */
	boolean loading;

	private ProgressBar progressBar;
	private CityListAdapter cityAdapter;
	private BroadcastReceiver localeReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setContentView(R.layout.weather_popular_city_layout);
		progressBar = (ProgressBar) findViewById(R.id.popular_city_progress);
		cityList = new ArrayList();
		cityAdapter = new CityListAdapter(this, (byte) 0);
		ListView listView = (ListView) findViewById(R.id.popular_city_list);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(this);

		// Paired with the unregisterReceiver call in onDestroy; each registration must be undone
		// exactly once.
		localeReceiver = new LocaleExitReceiver(this);
		registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

		loading = true;
		// handleMessage ignores what, so the 0 here only has to be some value.
		new ServerRequestTask(this, "/popular", new Handler(this), 0).execute();
	}

	void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cleared before the result is checked, so a failed fetch also ends the loading state.
		loading = false;
		hideProgress();
		// A null obj means the request threw; a reply without a "cities" array is treated the same
		// way.
		JSONArray cities = msg.obj == null ? null : ((JSONObject) msg.obj).optJSONArray("cities");
		if (cities == null) {
			Toast.makeText(this, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
			return true;
		}
		// Appends without clearing; this is correct only because a single fetch is made per
		// onCreate, so the list starts empty.
		for (int i = 0; i < cities.length(); i++) {
			cityList.add(WeatherServer.toCity(cities.optJSONObject(i)));
		}
		cityAdapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		WeatherDatabase.saveCity(this, (DayForecast) cityList.get(position));
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// must stay matched with the registration in onCreate.
		unregisterReceiver(localeReceiver);
		super.onDestroy();
	}
}
