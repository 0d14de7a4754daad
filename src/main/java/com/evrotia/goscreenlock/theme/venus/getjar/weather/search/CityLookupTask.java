package com.evrotia.goscreenlock.theme.venus.getjar.weather.search;

import android.content.Context;

import com.evrotia.goscreenlock.theme.venus.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Searches the weather server for cities by name on a background thread. A search gives the first
 * page; a task made from an earlier result gives that result with its next page appended. The
 * group's label is the query and selected means the server has more pages.
 */
public final class CityLookupTask implements Runnable {
	/**
	 * The page number comes from this. For example, a group holding 20 cities asks for page 20 /
	 * 10 + 1 = 3.
	 */
	private static final int PAGE_SIZE = 10;

	private final Context context;
	private final CityListCallback callback;
	private final WeatherGroup previous;
	private final String query;
	/**
	 * Volatile because cancel runs on the caller's thread and run reads it on the worker thread.
	 */
	private volatile boolean canceled;

	public CityLookupTask(Context context, CityListCallback callback, String query, String key) {
		// The application context, so the running thread does not keep an activity alive.
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.query = query;
		this.previous = null;
	}

	public CityLookupTask(Context context, CityListCallback callback, WeatherGroup previous) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.query = previous.getLabel();
		this.previous = previous;
	}

	public final void execute() {
		new Thread(this).start();
	}

	/** No callback is made after this. */
	public final void cancel() {
		canceled = true;
	}

	@Override
	public final void run() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (!canceled) {
				callback.onNoNetwork();
			}
			return;
		}
		WeatherGroup group = previous == null ? new WeatherGroup() : new WeatherGroup(previous);
		// The first search starts from an empty group and so asks for page 1.
		int page = group.getChildren().size() / PAGE_SIZE + 1;
		try {
			JSONObject answer = WeatherServer.get(context,
					"/search?q=" + WeatherServer.encode(query) + "&page=" + page);
			JSONArray cities = answer.getJSONArray("cities");
			for (int i = 0; i < cities.length(); i++) {
				group.getChildren().add(WeatherServer.toCity(cities.getJSONObject(i)));
			}
			group.setLabel(query);
			// An answer without "more" counts as having no further pages.
			group.setSelected(answer.optBoolean("more"));
		} catch (IOException e) {
			// Any read or JSON failure reports onServerError, even if some cities were already
			// added.
			group = null;
		} catch (JSONException e) {
			group = null;
		}
		// Checked only after the request, so a search canceled while it runs drops its answer.
		if (canceled) {
			return;
		}
		if (group == null) {
			callback.onServerError();
		} else if (group.getChildren().isEmpty()) {
			callback.onEmpty();
		} else {
			callback.onResult(group);
		}
	}
}
