/*
 * Lays out the main weather panel: current temperature, condition text, a city line with a
 * location icon, a large weather icon and the high/low range, with a horizontal strip of five
 * ForecastItemView columns below them. updateWeather fills the main fields straight from one
 * WeatherRecord. It decodes the forecast entries from the record's raw bytes through
 * WeatherDataBean and hands them to each column's updateForecast. release tears the panel down,
 * including every column, and leaves the view fields null, so no update may follow it.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.util.WhiteTextView;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherRecord;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.TemperatureConverter;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDatabase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 天气类视图
 * 
 */
public final class WeatherView extends RelativeLayout implements ThemeWidget {

	/**描述文本框*/
	private WhiteTextView descriptionView = null;
	/**区间温度文本框*/
	private WhiteTextView rangeView = null;
	/**天气条件文本框*/
	private WhiteTextView conditionView = null;
	/**当前温度文本框*/
	private WhiteTextView temperatureView = null;
	/**天气图标视图*/
	private ImageView iconView = null;
	/**地址图标*/
	private BitmapDrawable locationIcon = null;

	/**预测数据列表*/
	private ArrayList forecastItems = null;

	public WeatherView(final Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Every position is a fixed margin passed through ScreenScaler; condition and description
	 * align to the temperature view by id, so that id must be set before layout resolves their
	 * rules.
	 */
	private void initViews(final Context context) {
		int i;
		//初始化预测列表
		this.forecastItems = new ArrayList();
		//初始化温度
		this.temperatureView = new WhiteTextView(context);
		RelativeLayout.LayoutParams temperatureParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		temperatureParams.leftMargin = ScreenScaler.scaleWidth(94);
		temperatureParams.topMargin = ScreenScaler.scaleHeight(135);
		temperatureView.setLayoutParams(temperatureParams);
		temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 57);
		// Id 101 is the anchor whose left edge the condition and description views align to.
		temperatureView.setId(101);
		addView(temperatureView);
		//初始化条件
		this.conditionView = new WhiteTextView(context);
		RelativeLayout.LayoutParams conditionParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		conditionParams.topMargin = ScreenScaler.scaleHeight(264);
		conditionParams.addRule(RelativeLayout.ALIGN_LEFT, temperatureView.getId());
		conditionView.setLayoutParams(conditionParams);
		conditionView.setTextColor(0xFFFFFFFF);
		conditionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
		addView(conditionView);
		//初始化描述文字
		this.descriptionView = new WhiteTextView(context);
		RelativeLayout.LayoutParams descriptionParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionParams.topMargin = ScreenScaler.scaleHeight(340);
		descriptionParams.addRule(RelativeLayout.ALIGN_LEFT, temperatureView.getId());
		descriptionView.setLayoutParams(descriptionParams);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
		//地址文本框icon
		this.locationIcon = new BitmapDrawable(getResources(), BitmapLoader.loadBitmap(context,
				R.drawable.loc));
		// Explicit bounds are required because setCompoundDrawables, unlike the
		// WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
		locationIcon.setBounds(0, 0, ScreenScaler.scaleWidth(30), ScreenScaler.scaleHeight(44));
		descriptionView.setCompoundDrawables(locationIcon, null, null, null);
		descriptionView.setCompoundDrawablePadding(ScreenScaler.scaleWidth(10));
		addView(descriptionView);
		//初始化天气图标视图
		this.iconView = new ImageView(context);
		// Both sides use scaleWidth, keeping the icon square.
		RelativeLayout.LayoutParams iconParams = new LayoutParams(ScreenScaler.scaleWidth(124),
				ScreenScaler.scaleWidth(124));
		iconParams.leftMargin = ScreenScaler.scaleWidth(477);
		iconParams.topMargin = ScreenScaler.scaleHeight(135);
		iconView.setLayoutParams(iconParams);
		addView(iconView);
		//初始化区间文本框
		this.rangeView = new WhiteTextView(context);
		RelativeLayout.LayoutParams rangeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rangeParams.leftMargin = ScreenScaler.scaleWidth(450);
		rangeParams.topMargin = ScreenScaler.scaleHeight(263);
		rangeView.setLayoutParams(rangeParams);
		rangeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
		addView(rangeView);
		//初始化预测布局
		RelativeLayout forecastLayout = new RelativeLayout(context);
		// The columns live in their own RelativeLayout, so their RIGHT_OF rules resolve among
		// sibling ids 200 to 204 inside it.
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = ScreenScaler.scaleHeight(464);
		forecastLayout.setLayoutParams(layoutParams);
		addView(forecastLayout);
		//初始化预测条目
		for (i = 0; i < 5; i++) {
			ForecastItemView itemView = new ForecastItemView(context);
			RelativeLayout.LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Item 0 has no rule and sits at the left edge; item i sits right of id 200 + i - 1,
			// which the previous pass already assigned, with a scaled gap of 40, so for i = 3 the
			// anchor is 202.
			if (i != 0) {
				int anchorId = 200 + i - 1;
				itemParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
				itemParams.leftMargin = ScreenScaler.scaleWidth(40);
			}
			itemView.setLayoutParams(itemParams);
			itemView.setId(i + 200);
			forecastLayout.addView(itemView);
			// forecastItems keeps the columns in screen order, which updateWeather relies on when
			// it maps list entries to columns.
			forecastItems.add(itemView);
		}
	}

	public void updateWeather(final WeatherRecord weather) {
		if (weather.getWeatherCode() != 1
				&& weather.getWeatherCode() != 0) {
			// Same conversion rule as ForecastItemView: convert for index 2, or for index 0 when
			// the default language is not English.
			int index = WeatherDatabase.getStoredIndex(getContext());
			float temp = weather.getTemperature();
			float temp_h = weather.getHighTemp();
			float temp_l = weather.getLowTemp();
			if ((index == 2)
					|| (index == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
				temp = TemperatureConverter.convert(temp);
				temp_h = TemperatureConverter.convert(temp_h);
				temp_l = TemperatureConverter.convert(temp_l);
			}
			// The cast truncates toward zero, so 23.7 shows as "23°".
			temperatureView.setText(String.valueOf((int) temp) + "°");
			// The high is shown first and the low second, as "H°/L°".
			rangeView.setText(String.valueOf((int) temp_h) + "°/" + String.valueOf((int) temp_l)
					+ "°");
			descriptionView.setText(weather.getCityName());
			//天气条件
			int identifier = getResources().getIdentifier(
					"weather_" + weather.getWeatherCode(), "string", getContext().getPackageName());
			// The condition is a string resource named weather_<code>; if none exists
			// getIdentifier yields 0 and getString throws Resources.NotFoundException, so each
			// code past the 0/1 check needs such a string.
			conditionView.setText(getResources().getString(identifier));
			//天气图标
			identifier = getResources().getIdentifier("weather_" + weather.getWeatherCode(), "drawable",
					getContext().getPackageName());
			iconView.setBackgroundResource(identifier);
			// The forecasts are not fields of the record; they are decoded from its raw bytes.
			byte[] data = weather.getRawData();
			WeatherDataBean dataBean = new WeatherDataBean();
			dataBean.setWeatherPreByByteArray(data);
			//设置预测数据
			ArrayList list = dataBean.getWeaterThemePreList();
			if (list != null) {
				int size = forecastItems.size();
				// Column i shows list entry i + 1, so entry 0 never reaches the strip, and a
				// column is updated only when its entry exists; with four entries, columns 0 to 2
				// get entries 1 to 3 and columns 3 and 4 keep what they showed before.
				for (int i = 0; i < size; i++) {
					if (list.size() > i + 1) {
						ForecastItemView itemView = (ForecastItemView) forecastItems.get(i);
						WeatherDataBean bean = (WeatherDataBean) list.get(i + 1);
						WeatherRecord forecast = new WeatherRecord();
						forecast.setCityName(bean.getmCityName());
						forecast.setWeatherCode(bean.getmWeatherType());
						forecast.setTemperature(bean.getmWeatherCurrT());
						forecast.setHighTemp(bean.getmWeatherHighT());
						forecast.setLowTemp(bean.getmWeatherLowT());
						// The week date is upper-cased before it reaches the column; a null date
						// is passed on unchanged.
						String date = bean.getWeekDate();
						if (date != null) {
							date = date.toUpperCase();
						}
						forecast.setWeekDate(date);
						itemView.updateForecast(forecast);
					}
				}
			}
		} else {
			//清空文字
			temperatureView.setText("");
			// Only the main panel is blanked here; the forecast columns keep their previous
			// content.
			rangeView.setText("");
			descriptionView.setText("");
			conditionView.setText("");
			//清空图标
			iconView.setBackgroundDrawable(null);
		}
	}

	@Override
	public void onStateChanged(final int state) {
	}

	@Override
	public void release() {
		// The compound drawable is detached before its bitmap goes to BitmapLoader.recycle, so the
		// text view no longer holds it when it is recycled.
		descriptionView.setCompoundDrawables(null, null, null, null);
		BitmapLoader.recycle(locationIcon);
		locationIcon = null;
		iconView = null;
		temperatureView = null;
		descriptionView = null;
		rangeView = null;
		conditionView = null;
		// Each column releases its own children; the list keeps its references.
		if (forecastItems != null) {
			int size = forecastItems.size();
			for (int i = 0; i < size; i++) {
				ForecastItemView itemView = (ForecastItemView) forecastItems.get(i);
				itemView.release();
			}
		}
		removeAllViews();
	}

}
