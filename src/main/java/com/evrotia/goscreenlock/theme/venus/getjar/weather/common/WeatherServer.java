package com.evrotia.goscreenlock.theme.venus.getjar.weather.common;

import android.content.Context;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The weather server's client: its address is the string resource weather_server_url.
 */
public final class WeatherServer {

	private static final int TIMEOUT = 10000;

	private WeatherServer() {
	}

	/**
	 * GETs path (with its query) from the server; FileNotFoundException when it knows no such thing (404),
	 * IOException when it can't be reached or answers another error.
	 */
	public static JSONObject get(final Context context, final String path) throws IOException, JSONException {
		// path must start with "/" and carry an already encoded query, because it is appended to
		// the server url as is.
		URL url = new URL(context.getString(R.string.weather_server_url) + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			// 404 is reported separately so callers can report no result rather than a failure.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new FileNotFoundException(path);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// The body is read as UTF-8, whatever charset the server names.
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			// Disconnects on every path, errors included.
			connection.disconnect();
		}
	}

	public static String encode(final String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	/** A city as the app keeps it; its full name is "name, state, country", or "name, country" without a state. */
	public static DayForecast toCity(final JSONObject city) {
		String name = city.optString("name");
		String state = city.optString("state");
		String country = city.optString("country");
		// e.g. "Springfield, Illinois, US", or "Paris, FR" with no state. optString turns missing
		// fields into empty strings.
		String label = state.length() == 0 ? name + ", " + country : name + ", " + state + ", " + country;
		return new DayForecast(city.optString("id"), name, state, country, city.optString("timezone"), label);
	}
}
