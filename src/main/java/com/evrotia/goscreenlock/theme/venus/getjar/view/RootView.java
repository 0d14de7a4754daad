/*
 * Hosts the lock-screen theme in a frame. It measures the display, publishes the size to
 * LocaleHelper and registers for weather broadcasts. When onStart gets a settings bundle, it
 * builds a single ThemeLayout and feeds it call, SMS, battery, background and weather state;
 * onMonitor passes on later changes. Call onActivity before onStart if the layout is to receive
 * the activity, and pair onResume and onPause, which start and stop a background update thread.
 * Until the layout exists, every update method does nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler.FlashlightOpenService;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherRecord;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDataLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.util.WeatherDatabase;

import java.util.LinkedList;

public class RootView extends FrameLayout {
    /**
     * These settings are static, so all RootView instances and other classes share them, and they
     * keep the last values onStart read.
     */
    public static boolean fullScreen = false;
    public static boolean displayDate = true;
    public static boolean quakeEnabled = true;
    public static String dateFormat = "default";
    public static int time24Hour = 0;
    /**
     * Loaded from font/venus.ttf by the first init and reused by later instances and by
     * WhiteTextView.
     */
    public static Typeface typeface = null;

    private DisplayMetrics displayMetrics = null;
    private Context context = null;
    
    /**
     * Placeholders only; init replaces both with the real display size.
     */
    private int screenWidth = 480;
    private int screenHeight = 800;
    
    private int callState = 0;
    private int smsState = 0;
    private int batteryState = 0;
    private int batteryLevel = 0;
    private int lockBackground = 0;
    /**
     * Set once in init from the width, e.g. 720px is large, 480px neither, 320px small.
     */
    private boolean largeScreen = false;
	private boolean smallScreen = false;
    private ThemeLayout contentView = null;
    
    LinkedList views = null;
    WeatherRecord weatherInfo = null;
    private BroadcastReceiver refreshReceiver;
	private Activity activity = null;
    int startFlag = 1;
    /**
     * At most one UpdateRunnable thread is tracked here; startUpdateThread and stopUpdateThread
     * manage it.
     */
    private Thread updateThread = null;
    int updateCount = 0;

    public RootView(Context context) {
        super(context);
        this.init(context);
    }

    public RootView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.displayMetrics = new DisplayMetrics();
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.screenWidth = this.displayMetrics.widthPixels;
    	this.screenHeight = this.displayMetrics.heightPixels;
        // ScreenScaler divides by these, e.g. on a 1080px wide screen scaleWidth(100) gives
        // 100*1080/720 = 150.
        LocaleHelper.screenWidth = this.screenWidth;
    	LocaleHelper.screenHeight = this.screenHeight;
    	
    	LocaleHelper.init(context);
    	
    	if (this.screenWidth > 700) {
			this.largeScreen = true;
		} else if (this.screenWidth < 400) {
			this.smallScreen = true;
		}
        this.views = new LinkedList();
        // The same receiver instance is registered for both actions below, so either broadcast
        // reaches one WeatherReceiver, which onDestroy unregisters.
        this.refreshReceiver = new WeatherReceiver(this);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrotia.goscreenlock.theme.venus.getjar.weatherdfilter");
        this.getContext().registerReceiver(this.refreshReceiver, filter);
        
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("WEATHER_BROADCAST_FILTER");
        this.context.registerReceiver(this.refreshReceiver, iFilter);
        
        this.weatherInfo = new WeatherRecord();
        
        // Loaded only when no earlier instance has already set the shared typeface.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "font/venus.ttf");
        }
    }
    
    public void onActivity(Activity activity) {
    	this.activity = activity;
    }
    
    /**
     * With a null bundle nothing is read and no layout is built, so later update calls stay
     * no-ops.
     */
    public void onStart(Bundle bundle) {
        Log.i("TEST", "onStart");
        if (bundle != null) {
        
            // Missing keys take the Bundle defaults: false for booleans, 0 for ints and null for
            // dateFormat.
            displayDate = bundle.getBoolean("isdisplaydate");
            dateFormat = bundle.getString("dateformat");
            quakeEnabled = bundle.getBoolean("isquake");
            time24Hour = bundle.getInt("istime24");
            this.callState = bundle.getInt("call");
            this.smsState = bundle.getInt("sms");
            this.batteryState = bundle.getInt( "batterystate");
            this.batteryLevel = bundle.getInt("batterylevel");
            this.lockBackground = bundle.getInt("lockbg");
            fullScreen = bundle.getBoolean("isfullscreen");
            
            if (!fullScreen) {
                // 不是全屏的，实际显示大小要减去状态栏高度
                LocaleHelper.screenHeight -= LocaleHelper.getStatusBarHeight(this.context);
            }

            // initOptions is static, so the new instance only serves to reach it; it sets RGB_565
            // purgeable decode options and default sizes of 63 by 36.
            ScreenScaler scaler = new ScreenScaler();
            scaler.initOptions();

            // Missing keys mean no weather service, weather code 1 and 10000.0f for each
            // temperature.
            this.weatherInfo.setValid(bundle.getBoolean("isweatherserviceopened", false));
            this.weatherInfo.setCityName(bundle.getString("cityname"));
            this.weatherInfo.setWeatherCode(bundle.getInt("weathertype", 1));
            this.weatherInfo.setTemperature(bundle.getFloat("currtemperature", 10000.0f));
            this.weatherInfo.setHighTemp(bundle.getFloat("hightemperature", 10000.0f));
            this.weatherInfo.setLowTemp(bundle.getFloat("lowtemperature", 10000.0f));

            // When the host reports no weather service, the view uses the data WeatherDataLoader
            // has stored and starts its own flashlight and weather services.
            if (!this.weatherInfo.isValid()) {
            	WeatherDataLoader loader = new WeatherDataLoader(this.getContext());
            	WeatherDataBean weatherDataBean = loader.load();
            	if (weatherDataBean != null) {
            		boolean isgps = false;
            		if (WeatherDatabase.getStoredType(this.getContext()) == 1) {
            			isgps = true;
            		}
            		boolean isManToAuto = false;
            		if (WeatherDatabase.getStoredState(this.getContext()) > 0) {
            			isManToAuto = true;
            		}
            		// Stored data is applied only if it fits the stored setup. When the stored
            		// type is not 1, the stored city id must match the loaded one, ignoring case.
            		// When the type is 1, the stored state must not be above 0.
            		if (!isgps) {
            			if (WeatherDatabase.getStoredCity(this.getContext()).getCityId().equalsIgnoreCase(weatherDataBean.getmCityId())) {
            				this.weatherInfo.setCityName(weatherDataBean.getmCityName());
            				this.weatherInfo.setWeatherCode(weatherDataBean.getmWeatherType());
            				this.weatherInfo.setTemperature(weatherDataBean.getmWeatherCurrT());
            				this.weatherInfo.setHighTemp(weatherDataBean.getmWeatherHighT());
            				this.weatherInfo.setLowTemp(weatherDataBean.getmWeatherLowT());
            				this.weatherInfo.setRawData(weatherDataBean.getWeatherPreByteArray());
            				this.updateWeather(this.weatherInfo);
            			}
            		} else {
            			if (!isManToAuto) {
                			this.weatherInfo.setCityName(weatherDataBean.getmCityName());
            				this.weatherInfo.setWeatherCode(weatherDataBean.getmWeatherType());
            				this.weatherInfo.setTemperature(weatherDataBean.getmWeatherCurrT());
            				this.weatherInfo.setHighTemp(weatherDataBean.getmWeatherHighT());
            				this.weatherInfo.setLowTemp(weatherDataBean.getmWeatherLowT());
            				this.weatherInfo.setRawData(weatherDataBean.getWeatherPreByteArray());
            				this.updateWeather(this.weatherInfo);
                    	}
            		}
            	}
            	
            	Intent flashlightIntent = new Intent();
                flashlightIntent.setClass(this.getContext(), FlashlightOpenService.class);
                this.getContext().startService(flashlightIntent);
                
                Intent intent = new Intent();
                intent.setClass(this.getContext(), WeatherService.class);
                this.getContext().startService(intent);
            }

            // The layout is as wide as LocaleHelper.screenWidth, fills the height, and is added
            // both as a child and to views.
            this.contentView = new ThemeLayout(this.context, this.activity);
            LayoutParams lp =  new LayoutParams(LocaleHelper.screenWidth, LayoutParams.FILL_PARENT, Gravity.LEFT);
            this.contentView.setLayoutParams(lp);
            this.addView(this.contentView);
            
            this.views.add(this.contentView);
            
            // The updateWeather calls in the fallback above run before contentView is set, so on a
            // first onStart they do nothing; this call hands the resulting weatherInfo to the new
            // layout.
            this.updateWeather(this.weatherInfo);
            
            if (this.contentView != null) {
                this.contentView.setPanelVisible(displayDate);       
            }
            
            // Replays the bundle's state into the new layout; a lockBackground of 0 clears this
            // view's own background instead.
            this.updateBatteryLevel(this.batteryLevel);
            this.updateCall(this.callState);
            this.updateSMS(this.smsState);
            this.updateBG(this.lockBackground);
		}
    }
    
    /**
     * Applies one change named by type, whose value is under param; type must be present, and
     * unknown types are ignored. batterystate is only stored; the other types also update the
     * layout.
     */
    public void onMonitor(Bundle bundle) {
        if (bundle != null) {
            String type = bundle.getString("type");
            int param = bundle.getInt("param");
            
            if (type.equals("call")) {
                this.callState = param;
                this.updateCall(param);
            } else {
                if (type.equals("sms")) {
                    this.smsState = param;
                    this.updateSMS(param);
                } else if (type.equals("batterystate")) {
                    this.batteryState = param;
                } else if (type.equals("batterylevel")) {
                	this.batteryLevel = param;
                	this.updateBatteryLevel(param);
                } else if (type.equals("weather")) {
                	String cityName = bundle.getString("cityname");
                	this.weatherInfo.setCityName(cityName);
                	
            		int weatherType = bundle.getInt("weathertype");
            		this.weatherInfo.setWeatherCode(weatherType);

                    // Unlike onStart, missing values here fall back to 0: 0.0f for each
                    // temperature and weather code 0.
                    float currTemperature = bundle.getFloat("currtemperature");
                    this.weatherInfo.setTemperature(currTemperature);

                    float highTemperature = bundle.getFloat("hightemperature");
                    this.weatherInfo.setHighTemp(highTemperature);

                    float lowTemperature = bundle.getFloat("lowtemperature");
                    this.weatherInfo.setLowTemp(lowTemperature);
                    
                    this.updateWeather(this.weatherInfo);
                } else if (type.equals("themepreview") ) {
                	// cmd is the same param value already read into param; only a nonzero value
                	// triggers the preview.
                	int cmd = bundle.getInt("param");
                	
                	if( cmd != 0) {
                		if(this.contentView != null){
                            ContentValues values = new ContentValues();
                            values.put("theme_shared_key", 1);
                            // Stores theme_shared_key = 1 through the content resolver under this
                            // authority before the layout is asked to refresh its share state.
                            this.getContext().getContentResolver().insert(Uri.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.ThemeProvider"), values);
                            this.contentView.refreshShare();
                		}
                	}
                	
                }
            }
        }
    }
    
    /**
     * state is not passed on; the layout is simply asked to refresh its missed-SMS display.
     */
    public void updateSMS(int state) {
        if (this.contentView != null) {
            this.contentView.updateMissedSms();
        }
    }

    /**
     * state is not passed on; the layout is simply asked to refresh its missed-call display.
     */
    public void updateCall(int state) {
        if (this.contentView != null) {
            this.contentView.updateMissedCall();
        }
    }

    private void updateBatteryLevel(int batteryLevel) {
        if (this.contentView != null) {
            this.contentView.setBatteryLevel(batteryLevel);
        }
    }

    /**
     * Stops the update thread first, then pauses the layout.
     */
    public void onPause() {
        Log.i("TEST", "onPause");
        this.stopUpdateThread();
        
        if (this.contentView != null) {
            this.contentView.onPause();
        }
    }
    
    /**
     * Clears the shared pause flag before the layout resumes. It then starts an update thread if
     * none is alive, redraws, and lets the layout refresh.
     */
    public void onResume() {
        LocaleHelper.isPaused = false;
        if (this.contentView != null) {
            this.contentView.onResume();
        }
        Log.i("TEST", "onresume");
        
        this.startUpdateThread();
        
        this.invalidate();
        if (this.contentView != null) {
           this.contentView.refreshOnResume();
        }
    }

    /**
     * Only zero versus nonzero matters: 0 removes this view's background, and any other value asks
     * the layout to reload its own, without passing the number.
     */
    public void updateBG(int bg) {
        if (bg == 0) {
            this.setBackgroundDrawable(null);
        } else {
            if (this.contentView != null) {
                this.contentView.updateBackground();
            }
        }
    }

    /**
     * Never consumes a touch itself, so events not handled by children go back to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    
    /**
     * Stops both services, unregisters the receiver and releases the layout. It then sets views
     * and context to null, so it belongs at the end of the view's life.
     */
    public void onDestroy() {
        Intent flashlightIntent = new Intent();
        flashlightIntent.setClass(this.getContext(), FlashlightOpenService.class);
        this.getContext().stopService(flashlightIntent);
        
        this.getContext().unregisterReceiver(this.refreshReceiver);
        Intent intent = new Intent();
        intent.setClass(this.getContext(), WeatherService.class);
        this.getContext().stopService(intent);
        this.setBackgroundDrawable(null);
        if (this.contentView != null) {
            this.contentView.onDestroy();
            this.contentView = null;
        }

        this.views.clear();
        this.views = null;
        this.removeAllViews();
        this.displayMetrics = null;
        this.context = null;
    }
    /**
     * Creates a thread only when none is tracked or the last one has ended, so repeated onResume
     * calls do not stack threads.
     */
    public void startUpdateThread() {
		if ((this.updateThread == null) || (!this.updateThread.isAlive())) {
			this.updateThread = new Thread(new UpdateRunnable(this));
			this.updateThread.start();
		}
	}

	/**
	 * Interrupts the thread and drops the reference. Whether the thread actually ends depends on
	 * how UpdateRunnable handles the interrupt; the next start creates a fresh one either way.
	 */
	public void stopUpdateThread() {
		if ((this.updateThread != null) && (this.updateThread.isAlive())) {
			this.updateThread.interrupt();
			this.updateThread = null;
		}
	}
	
	public void reflushWeatherInfo(boolean force) {
        // Requests a weather refresh by broadcast, with weather_isforce_reflush carrying force.
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.venus.getjar.weatherreflush");
        Bundle weatherBundle = new Bundle();
        weatherBundle.putBoolean("weather_isforce_reflush", force);
        intent.putExtras(weatherBundle);
        this.getContext().sendBroadcast(intent);
    }

    /**
     * Does nothing until onStart has built the layout.
     */
    private void updateWeather(WeatherRecord weatherInfo) {
        if (this.contentView != null) {
            this.contentView.setWeather(weatherInfo);
        }
    }
}
