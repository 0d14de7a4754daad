package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;

import java.util.Locale;

public final class DebugLog {

	/**
	 * The language tag "language_country" in lower case (e.g. "en_us"), the country taken from
	 * the SIM when there is one, else from the locale.
	 */
	public static String getLanguage(Context context) {
		String country = LocaleHelper.getSimCountry(context);
		if (country == null || country.length() == 0) {
			country = Locale.getDefault().getCountry();
		}
		return (Locale.getDefault().getLanguage() + "_" + country).toLowerCase(Locale.US);
	}
}
