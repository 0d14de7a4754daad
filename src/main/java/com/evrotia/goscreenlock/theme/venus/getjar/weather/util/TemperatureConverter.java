package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

/**
 * Stored temperatures are °F; the views convert them when °C is chosen.
 */
public final class TemperatureConverter {

	private TemperatureConverter() {
	}

	/** °F to °C. */
	public static float convert(float fahrenheit) {
		// For example, 212 gives 100, 32 gives 0, and -40 stays -40.
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
