/*
 * Builds one column of the forecast strip. The column stacks a date label, a square weather icon
 * and a high/low range, vertically and centred. WeatherView creates the columns and fills each one
 * through updateForecast with a WeatherRecord. A record whose weather code is 0 or 1 blanks all
 * three parts instead. After release the child fields are null, so updateForecast must not be
 * called again.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.util.WhiteTextView;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherRecord;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDatabase;

import java.util.Locale;

/**
 * 天气预测条目视图
 * 
 */
public final class ForecastItemView extends LinearLayout implements ThemeWidget {

	/**天气图标视图*/
	private ImageView iconView = null;
	/**日期显示文本框*/
	private WhiteTextView dateView = null;
	/**天气区间文本框*/
	private WhiteTextView rangeView = null;

	public ForecastItemView(final Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		//date
		dateView = new WhiteTextView(context);
		LinearLayout.LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dateView.setLayoutParams(dateParams);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(dateView);
		//icon
		iconView = new ImageView(context);
		// Both sides use scaleWidth, so the icon stays square whatever the screen's aspect ratio.
		LinearLayout.LayoutParams iconParams = new LayoutParams(ScreenScaler.scaleWidth(70),
				ScreenScaler.scaleWidth(70));
		iconParams.topMargin = ScreenScaler.scaleHeight(8);
		iconParams.bottomMargin = ScreenScaler.scaleHeight(8);
		iconView.setLayoutParams(iconParams);
		addView(iconView);
		//range
		rangeView = new WhiteTextView(context);
		LinearLayout.LayoutParams rangeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rangeView.setLayoutParams(rangeParams);
		rangeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		addView(rangeView);
	}

	public void updateForecast(final WeatherRecord weather) {
		if (weather.getWeatherCode() != 1
				&& weather.getWeatherCode() != 0) {
			int index = WeatherDatabase.getStoredIndex(getContext());
			float temp = weather.getTemperature();
			float temp_l = weather.getLowTemp();
			float temp_h = weather.getHighTemp();
			// The three values go through TemperatureConverter when WeatherDatabase.getStoredIndex
			// gives 2, or gives 0 while the default locale's language is not English; any other
			// case keeps them as stored, so index 0 with zh converts and index 0 with en does not.
			// The int casts below truncate toward zero, so a high of 23.7 and a low of -3.6 show
			// as "23°/-3°".
			if ((index == 2)
					|| (index == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
				temp = TemperatureConverter.convert(temp);
				temp_l = TemperatureConverter.convert(temp_l);
				temp_h = TemperatureConverter.convert(temp_h);
			}
			//区间
			rangeView.setText(String.valueOf((int) temp_h) + "°/" + String.valueOf((int) temp_l)
					+ "°");
			//日期
			dateView.setText(weather.getWeekDate());
			//图标
			int identifier = getResources().getIdentifier(
					"weather_" + weather.getWeatherCode() + "_s", "drawable", getContext().getPackageName());
			// The small icon is found by name, so code 12 needs a drawable named weather_12_s;
			// with no match getIdentifier returns 0 and setBackgroundResource(0) leaves no
			// background.
			iconView.setBackgroundResource(identifier);
		} else {
			rangeView.setText("");
			dateView.setText("");
			iconView.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onStateChanged(final int state) {
	}

	@Override
	public void release() {
		iconView = null;
		dateView = null;
		rangeView = null;
		removeAllViews();
	}

}
