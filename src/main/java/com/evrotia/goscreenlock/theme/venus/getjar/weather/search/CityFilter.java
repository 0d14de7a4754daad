package com.evrotia.goscreenlock.theme.venus.getjar.weather.search;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityInfo;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds cities in the Chinese city list that ships with the app (res/xml/china_cities.xml:
 * provinces holding cities, each city with the weather server's id as its code). Results are
 * DayForecast cities as the pickers keep them.
 */
public final class CityFilter {

	private CityFilter() {
	}

	/** Fills result with the cities whose name or pinyin starts with text. */
	public static void filterCities(Context context, String text, List result) {
		// Lowercased with a fixed English locale, so the pinyin match does not change with the
		// device locale.
		String prefix = text.trim().toLowerCase(Locale.ENGLISH);
		collect(context, prefix, false, result);
	}

	/** Fills result with the entries of the city named name. */
	public static void findCity(Context context, String name, List result) {
		// The name is used as given, neither trimmed nor lowercased, and must equal a whole city
		// name.
		collect(context, name, true, result);
	}

	/**
	 * Always clears result first, so empty text gives an empty result and a parse error keeps only
	 * the matches found before it.
	 */
	private static void collect(Context context, String text, boolean exact, List result) {
		result.clear();
		if (text.length() == 0) {
			return;
		}
		XmlResourceParser parser = context.getResources().getXml(R.xml.china_cities);
		try {
			String country = null;
			String timezone = null;
			CityInfo province = null;
			// Reads the whole file on every call; the latest cities and province tags apply to the
			// city tags after them.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("cities".equals(tag)) {
					country = parser.getAttributeValue(null, "country");
					timezone = parser.getAttributeValue(null, "timezone");
				} else if ("province".equals(tag)) {
					province = new CityInfo(0, parser.getAttributeValue(null, "name"),
							parser.getAttributeValue(null, "pinyin"));
				} else if ("city".equals(tag) && province != null) {
					// A city without a code attribute gets 0, so its id becomes "0".
					CityInfo city = new CityInfo(parser.getAttributeIntValue(null, "code", 0),
							parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "pinyin"));
					boolean match = exact ? city.getName().equals(text)
							: city.getName().startsWith(text) || city.getPinyin().startsWith(text);
					if (match) {
						// The last field reads like "name, province, country", built from the
						// attributes in force.
						result.add(new DayForecast(String.valueOf(city.getCode()), city.getName(),
								province.getName(), country, timezone,
								city.getName() + ", " + province.getName() + ", " + country));
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in every case, including after a parse or read error.
			parser.close();
		}
	}
}
