/*
 * Shows the theme's RootView as a live preview and feeds it a fixed set of sample settings,
 * including a date, 20 calls, 99 messages and the battery at 88. It forwards pause, resume and
 * destroy to that view. A receiver for the unlock action stays registered from onCreate until
 * onDestroy, and a PreviewMonitorTask is posted to run five seconds after creation.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.venus.getjar.view.RootView;

/**
 * 用于预览主题
 *
 */
public class PreviewTheme extends Activity {

	/**
	 * Static and read only in onCreate, so it must be set before the activity starts; it also
	 * reaches RootView as "isfullscreen".
	 */
	public static boolean fullScreen = false;
	private BroadcastReceiver unlockReceiver = null;
	RootView rootView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (fullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		rootView = new RootView(this);		
		setContentView(rootView);
		
		unlockReceiver = new UnlockBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.unlock");
		registerReceiver(unlockReceiver, filter);
		
		// The view is attached to the activity before onStart hands it the sample bundle.
		rootView.onActivity(this);
		
		Bundle preShowBundle = new Bundle();
		preShowBundle.putBoolean("isdisplaydate", true);
		preShowBundle.putString("dateformat", "default");
		preShowBundle.putBoolean("islocksound", false);
		preShowBundle.putBoolean("isunlocksound", true);
		preShowBundle.putBoolean("isquake", true);
		preShowBundle.putInt("istime24", 1);
		preShowBundle.putInt("call", 20);
		preShowBundle.putInt("sms", 99);
		preShowBundle.putInt("batterystate", 1);
		preShowBundle.putInt("batterylevel", 88);
		preShowBundle.putBoolean("isfullscreen", fullScreen);
		rootView.onStart(preShowBundle);
		
		Handler handler = new Handler();	        
        // The handler belongs to the main thread, so the task runs there 5000 ms later.
        handler.postDelayed(new PreviewMonitorTask(this), 5000);
       	
	}

	@Override
	protected void onPause() {
		super.onPause();
		rootView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onDestroy() {
		if (rootView != null) {
			rootView.onDestroy();
			rootView = null;
		}
		// Pairs with the registration in onCreate; the view is torn down first.
		this.unregisterReceiver(unlockReceiver);
				
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
}
