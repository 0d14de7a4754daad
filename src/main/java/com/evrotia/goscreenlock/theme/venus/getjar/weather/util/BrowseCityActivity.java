/*
 * Walks the weather server's places one level at a time. load records the requested path and
 * starts a ServerRequestTask, whose reply arrives in handleMessage on the main thread with the
 * level number as the message's what. Only a usable reply replaces the shown names, the city
 * objects and the current path. A failed reply leaves the previous level on screen. onItemClick
 * either extends the current path for the next level or, at level 4, saves the tapped city through
 * WeatherDatabase and finishes with RESULT_OK.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.ServerRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Browses the weather server's cities by continent, country, state and city (listType 1 to 4); a
 * city saves it and returns a result to AddCityActivity, which then closes too.
 */
public class BrowseCityActivity extends Activity implements AdapterView.OnItemClickListener,
		Handler.Callback {

	/**
	 * The names shown at the current level, in server order; the adapter is notified whenever
	 * handleMessage refills this list.
	 */
	ArrayList cityNames;
	LayoutInflater inflater;
	int listType;
	/**
	 * Set only when a city has been saved, just before the screen finishes.
	 */
	boolean addCityRequested;

	/**
	 * Filled only at level 4, where index i holds the DayForecast whose name is at index i of
	 * cityNames, so a tapped position picks the matching city.
	 */
	private final ArrayList cities = new ArrayList();
	/** The path of the level shown, and of the level being fetched. */
	private String browsePath;
	/**
	 * Kept apart from browsePath so that a failed fetch does not move the screen to a level it
	 * never received.
	 */
	private String requestPath;
	private ListView listView;
	private BrowseCityListAdapter adapter;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		setContentView(R.layout.weather_browse_city_layout);
		cityNames = new ArrayList();
		adapter = new BrowseCityListAdapter(this);
		listView = (ListView) findViewById(R.id.browse_city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Level 1 is the root path; each deeper level adds one query parameter to it.
		load(1, "/browse");
	}

	/** Fetches the level type from path. */
	private void load(int type, String path) {
		requestPath = path;
		progressDialog = ProgressDialog.show(this, null, getString(R.string.browse_loading));
		// The level travels as the message's what, so the reply says which level it holds and
		// which JSON key to read.
		new ServerRequestTask(this, path, new Handler(this), type).execute();
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		dismissProgressDialog();
		JSONObject answer = (JSONObject) msg.obj;
		// At level 4 the list holds city objects under "cities"; levels 1 to 3 hold plain names
		// under "items". A null answer, or a missing array, counts as a server error.
		JSONArray items = answer == null ? null : answer.optJSONArray(msg.what == 4 ? "cities" : "items");
		if (items == null) {
			Toast.makeText(this, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
			return true;
		}
		// The level and the path are adopted only here, after the reply proved usable.
		listType = msg.what;
		browsePath = requestPath;
		cityNames.clear();
		cities.clear();
		for (int i = 0; i < items.length(); i++) {
			if (listType == 4) {
				DayForecast city = WeatherServer.toCity(items.optJSONObject(i));
				cities.add(city);
				cityNames.add(city.getCityName());
			} else {
				cityNames.add(items.optString(i));
			}
		}
		adapter.notifyDataSetChanged();
		// Scrolls back to the top, since the same ListView now shows a different level.
		listView.setSelection(0);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listType == 4) {
			addCityRequested = true;
			WeatherDatabase.saveCity(this, (DayForecast) cities.get(position));
			setResult(RESULT_OK, new Intent());
			finish();
		} else {
			// keys[listType - 1] adds the parameter for the level being left. Tapping "Europe" at
			// level 1 loads level 2 from "/browse?continent=Europe". Tapping "France" there
			// appends "&country=France" for level 3. A state then appends "&state=…" and loads the
			// cities.
			String[] keys = { "?continent=", "&country=", "&state=" };
			load(listType + 1, browsePath + keys[listType - 1]
					+ WeatherServer.encode((String) cityNames.get(position)));
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog still showing so it does not outlive the activity's window.
		dismissProgressDialog();
		super.onDestroy();
	}
}
