/*
 * Settings screen where the user picks the weather temperature unit and whether the weather city
 * is found automatically or set by hand. Each choice is written with a content-resolver insert to
 * MyProvider.CONTENT_URI. onCreate reads the stored unit index and city type from WeatherDatabase.
 * onResume checks manual mode against the stored city and then calls updateCityMode, which redraws
 * the radios and row colors and saves the city mode. Clicks all go through onClick, and the apply
 * button returns result 2000 to the caller and finishes.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddChinaCityActivity;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.AddCityActivity;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDatabase;

import java.util.Locale;

public class AppThemeSetActivity extends Activity implements View.OnClickListener {

	/**
	 * 1 means Fahrenheit and 2 means Celsius, as set in onClick; 0 or any other value means
	 * default, which saveWeatherMode shows according to the device language.
	 */
	private int weatherMode;
	private RelativeLayout fahrenheitLayout = null;
	private RelativeLayout celsiusLayout = null;
	private RadioButton fahrenheitRadio = null;
	private RadioButton celsiusRadio = null;
	private Button applyButton = null;
	private Button defaultButton = null;
	RelativeLayout cityAutoLayout;
	RelativeLayout citySettingLayout;
	RadioButton  cityAutoRadio;
	RadioButton  citySettingRadio;
	/**
	 * True when the city is found automatically; onCreate sets it from getStoredType equal to 1.
	 */
	boolean cityAutoEnabled = true;
	TextView citySetting = null;
	String cityName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_set);
		citySetting = (TextView) findViewById(R.id.weather_city_mansel);
		fahrenheitLayout = (RelativeLayout) findViewById(R.id.theme_f_change);
		celsiusLayout = (RelativeLayout) findViewById(R.id.theme_c_change);
		fahrenheitRadio = (RadioButton) findViewById(R.id.radio0);
		celsiusRadio = (RadioButton) findViewById(R.id.radio1);
		applyButton = (Button) findViewById(R.id.theme_apply);
		defaultButton = (Button) findViewById(R.id.theme_default);
		fahrenheitLayout.setOnClickListener(this);
		celsiusLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);

		// A stored index other than 1 or 2, such as 0, goes to saveWeatherMode, which picks a
		// radio by locale and writes the index back.
		weatherMode = WeatherDatabase.getStoredIndex(this);
		if (weatherMode == 1) {
			celsiusRadio.setChecked(false);
			fahrenheitRadio.setChecked(true);
		} else if(weatherMode == 2){
			fahrenheitRadio.setChecked(false);
			celsiusRadio.setChecked(true);
		}else {
			saveWeatherMode();
		}
		
		cityAutoLayout = (RelativeLayout)findViewById(R.id.theme_city_auto);
		citySettingLayout = (RelativeLayout)findViewById(R.id.theme_city_setting);
		cityAutoRadio = (RadioButton)findViewById(R.id.city_auto);
		citySettingRadio = (RadioButton)findViewById(R.id.city_setting);
		fahrenheitLayout.setOnClickListener(this);
		celsiusLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		cityAutoLayout.setOnClickListener(this);
		citySettingLayout.setOnClickListener(this);
		cityAutoEnabled = WeatherDatabase.getStoredType(this)==1;
	}

	/**
	 * Greys out (160,160,160) each direct TextView child of the inactive row and blacks those of
	 * the active row; RadioButton is a TextView, so the radios' text is recolored too. It then
	 * saves "1" or "0" under COLUMN_NAMES[1] and appends cityName to the label when it is known.
	 */
	private void updateCityMode(boolean autoOrNot)
	{
		cityAutoEnabled = autoOrNot;
		cityAutoRadio.setChecked(cityAutoEnabled);
		citySettingRadio.setChecked(!cityAutoEnabled);
		
		int citySettingChildCount = citySettingLayout.getChildCount();
		for(int i =0;i<citySettingChildCount;i++)
		{
			View child = citySettingLayout.getChildAt(i);
			if(child instanceof TextView)
			{
				((TextView)child).setTextColor(cityAutoEnabled?Color.rgb(160, 160, 160):Color.BLACK);
			}
		}
		
		int cityAutoChildCount = cityAutoLayout.getChildCount();
		for(int j =0;j<cityAutoChildCount;j++)
		{
			View child = cityAutoLayout.getChildAt(j);
			if(child instanceof TextView)
			{
				((TextView)child).setTextColor(cityAutoEnabled?Color.BLACK:Color.rgb(160, 160, 160));
			}
		}
		ContentValues values = new ContentValues();
		int saveCityAutoSetting = cityAutoEnabled?1:0;
		values.put(MyProvider.COLUMN_NAMES[1], ""+saveCityAutoSetting);
		getContentResolver().insert(MyProvider.CONTENT_URI, values);
		if(citySetting!=null){
			if(cityName!=null){
				citySetting.setText(getResources().getString(R.string.weather_city_setting)+" : " + cityName);
			}else {
				citySetting.setText(getResources().getString(R.string.weather_city_setting));
			}
		}
	}
	/**
	 * Example: with weatherMode 0 on an "en" device, the Fahrenheit radio is checked, yet "0" is
	 * what gets stored under COLUMN_NAMES[0].
	 */
	private void saveWeatherMode() {
		if (weatherMode == 1) {
			celsiusRadio.setChecked(false);
			fahrenheitRadio.setChecked(true);
		}else if(weatherMode == 2){
			fahrenheitRadio.setChecked(false);
			celsiusRadio.setChecked(true);
		}else if(Locale.getDefault().getLanguage().equalsIgnoreCase("en")){
			celsiusRadio.setChecked(false);
			fahrenheitRadio.setChecked(true);
		}else {
			fahrenheitRadio.setChecked(false);
			celsiusRadio.setChecked(true);
		}
		
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMN_NAMES[0], ""+ weatherMode);
		getContentResolver().insert(MyProvider.CONTENT_URI, values);
	}
	
	@Override
	protected void onResume() {
		// Manual mode with no stored city, or with a city whose name is null, falls back to
		// automatic, so manual mode is only shown with a named city.
		if(cityAutoEnabled == false)
		{
			if(WeatherDatabase.getStoredCity(AppThemeSetActivity.this) == null)
			{
				cityAutoEnabled = true;
				cityName = null;
			}else
			{
				cityName = WeatherDatabase.getStoredCity(AppThemeSetActivity.this).getCityName();
				if(cityName == null){
					cityAutoEnabled = true;
				}
			}			
		}else
		{
			if(WeatherDatabase.getStoredCity(AppThemeSetActivity.this) != null)
			{
				cityName = WeatherDatabase.getStoredCity(AppThemeSetActivity.this).getCityName();
			}
		}
		// Runs on every resume, including the return from the city picker, so a newly stored city
		// is picked up here.
		updateCityMode(cityAutoEnabled);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_f_change:
			weatherMode = 1;
			saveWeatherMode();
			break;
		case R.id.theme_c_change:
			weatherMode = 2;
			saveWeatherMode();
			break;
		case R.id.theme_apply:
			Intent intents = new Intent();
			intents.putExtra("THEME_CHANGED", true);
			intents.putExtra("THEME_APPLY", true);
			// Result code 2000 plus both boolean extras tell the caller that the theme was changed
			// and applied.
			setResult(2000, intents);
			finish();
			break;
		case R.id.theme_default:
			// Resets to the locale-based unit and automatic city; saveState(…, 1) is only called
			// when leaving manual mode.
			weatherMode = 0;
			saveWeatherMode();
			if(!cityAutoEnabled){
				WeatherDatabase.saveState(AppThemeSetActivity.this, 1);
			}
			updateCityMode(true);
			break;
		case R.id.theme_city_auto:
		
				if(!cityAutoEnabled)
				{
					WeatherDatabase.saveState(AppThemeSetActivity.this, 1);
				}
			updateCityMode(true);
			break;
		case R.id.theme_city_setting:
			// Manual mode is saved before the picker opens; if no city is chosen, onResume falls
			// back to automatic on return.
			updateCityMode(false);
			if(!LocaleHelper.isChina(AppThemeSetActivity.this))
			{
				Intent intent = new Intent(AppThemeSetActivity.this, AddCityActivity.class);
				startActivity(intent);
			}else {
				Intent i =new Intent(AppThemeSetActivity.this, AddChinaCityActivity.class);
				startActivity(i);
			}
			break;
		}

	}

}
