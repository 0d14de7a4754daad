/*
 * Quick-settings panel with five toggle buttons (Wi-Fi, data, ringer, lamp, Bluetooth) and a
 * screen-brightness slider. A click broadcasts a numbered switch request and flips the button's
 * look from the cached on/off flag; the real state arrives later through SwitchStatusReceiver,
 * which rewrites the flags and icons. Half a second after construction ResetSwitchTask broadcasts
 * state 0. The slider starts at the system brightness and is driven by BrightnessSeekListener,
 * which reads and writes activity and brightnessLevel. release unregisters the receiver and
 * recycles all icon bitmaps.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.switcher.SwitchActionNames;
import com.evrotia.goscreenlock.theme.venus.getjar.util.BitmapLoader;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;
import com.evrotia.goscreenlock.theme.venus.getjar.util.WhiteTextView;
import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

public final class QuickSwitchView extends RelativeLayout implements View.OnClickListener, ThemeWidget {

	/**
	 * Compared by identity in onClick to pick the switch code.
	 */
	private WhiteTextView wifiButton = null,dataButton,bluetoothButton = null;
	WhiteTextView ringButton,lampButton;
	/**
	 * Package-private so SwitchStatusReceiver can set alpha (255 full, 76 dimmed) and swap
	 * drawables directly.
	 */
	BitmapDrawable wifiIcon,gprsIcon,silentIcon,ringIcon,lampOnIcon,lampOffIcon,bluetoothIcon = null;
	/**
	 * Written only by SwitchStatusReceiver; onClick reads them but leaves them unchanged.
	 */
	boolean wifiOn,gprsOn,ringerOn,lampOn,bluetoothOn = false;
	private ImageView brightnessHighView,brightnessLowView = null;
	private BroadcastReceiver statusReceiver = null;
	private SeekBar brightnessBar = null;
	/**
	 * Shared with BrightnessSeekListener, which sets window brightness through activity and saves
	 * brightnessLevel on release of the thumb.
	 */
	Activity activity = null;
	int brightnessLevel = 0;
	
	public QuickSwitchView(Context context,Activity activity) {
		super(context);
	    // The receiver is registered before the icons exist. A broadcast arriving before they are loaded
	    // would dereference null icons, but SwitchStatusReceiver swallows that exception.
	    registerStatusReceiver(getContext());
	    this.activity = activity;
	    // Each loaded bitmap is wrapped with this view's resources so it draws at the display
	    // density.
	    wifiIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.switch_wifi));
	    gprsIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.switch_gprs));
	    silentIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.switch_silent));
	    ringIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.switch_ring));
	    lampOnIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.light_on));
	    lampOffIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context,R.drawable.light_off));
	    bluetoothIcon = new BitmapDrawable(getResources(), BitmapLoader.load(context, R.drawable.switch_bluetooth));
	    // setCompoundDrawables uses drawable bounds as given, so every icon needs an explicit
	    // square, 40 scaled units wide.
	    wifiIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    gprsIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    silentIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    ringIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    lampOnIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    lampOffIcon.setBounds(0,0,ScreenScaler.scaleWidth(40),ScreenScaler.scaleWidth(40));
	    bluetoothIcon.setBounds(0, 0, ScreenScaler.scaleWidth(40), ScreenScaler.scaleWidth(40));
	    
	    wifiButton = new WhiteTextView(context);
	    RelativeLayout.LayoutParams wifiParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    wifiButton.setLayoutParams(wifiParams);
	    wifiButton.setText("Wi-Fi");
	    wifiButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
	    wifiButton.setCompoundDrawables(null, wifiIcon, null, null);
	    wifiButton.setOnClickListener(this);
	    // Ids 201 to 205 form the RIGHT_OF chain that lays the buttons out in a row; each later
	    // button anchors to the previous id.
	    wifiButton.setId(201);
	    addView(wifiButton);
	    
	    dataButton = new WhiteTextView(context);
	    RelativeLayout.LayoutParams dataParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    dataParams.addRule(RelativeLayout.RIGHT_OF,201);
	    dataParams.leftMargin = ScreenScaler.scaleWidth(80);
	    dataButton.setLayoutParams(dataParams);
	    dataButton.setText("Data");
	    dataButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
	    dataButton.setCompoundDrawables(null, gprsIcon, null, null);
	    dataButton.setOnClickListener(this);
	    dataButton.setId(202);
	    addView(dataButton);
	    
	    ringButton = new WhiteTextView(context);
	    RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    ringParams.addRule(RelativeLayout.RIGHT_OF,202);
	    ringParams.leftMargin = ScreenScaler.scaleWidth(80);
	    ringButton.setLayoutParams(ringParams);
	    ringButton.setText("Ring");
	    ringButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
	    ringButton.setCompoundDrawables(null, ringIcon, null, null);
	    ringButton.setOnClickListener(this);
	    ringButton.setId(203);
	    addView(ringButton);
	    
	    lampButton = new WhiteTextView(context);
	    RelativeLayout.LayoutParams lampParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lampParams.addRule(RelativeLayout.RIGHT_OF,203);
	    lampParams.leftMargin = ScreenScaler.scaleWidth(80);
	    lampButton.setLayoutParams(lampParams);
	    lampButton.setText("Lamp");
	    lampButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
	    lampButton.setCompoundDrawables(null, lampOffIcon, null, null);
	    lampButton.setOnClickListener(this);
	    lampButton.setId(204);
	    addView(lampButton);
	    
	    bluetoothButton = new WhiteTextView(context);
	    RelativeLayout.LayoutParams bluetoothParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    bluetoothParams.addRule(RelativeLayout.RIGHT_OF,204);
	    // This gap is 60 scaled units instead of the 80 used between the other buttons.
	    bluetoothParams.leftMargin = ScreenScaler.scaleWidth(60);
	    bluetoothButton.setLayoutParams(bluetoothParams);
	    bluetoothButton.setText("Bluetooth");
	    bluetoothButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
	    bluetoothButton.setCompoundDrawables(null, bluetoothIcon, null, null);
	    bluetoothButton.setOnClickListener(this);
	    bluetoothButton.setId(205);
	    addView(bluetoothButton);
	    
	    // Stays 0 if there is no activity or the setting cannot be read; the setting's 0–255 range
	    // matches the bar maximum set below.
	    int brightness = 0;
	    if(activity != null){
	    	ContentResolver cResolver = activity.getContentResolver();
	    	try {
	    		brightness = android.provider.Settings.System.getInt(cResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    // Inflated without a parent, so its layout params are set by hand next.
	    brightnessBar = (SeekBar) LayoutInflater.from(context).inflate(R.layout.seekbar, null);
	    LayoutParams seekBarParams = new LayoutParams(ScreenScaler.scaleWidth(540), ScreenScaler.scaleHeight(22));
	    seekBarParams.topMargin = ScreenScaler.scaleHeight(205);
	    brightnessBar.setLayoutParams(seekBarParams);
	    brightnessBar.setThumb(getResources().getDrawable(R.drawable.thumb));
	    brightnessBar.setMax(255);
	    // Set before the listener is attached, so this initial value does not fire
	    // onProgressChanged and touch the window brightness.
	    brightnessBar.setProgress(brightness);
	    // Seeded with the current level, so lifting the thumb without a positive drag writes back
	    // the same value.
	    brightnessLevel = brightness;
	    // Anchor id for the ALIGN rules of the two brightness icons below.
	    brightnessBar.setId(1301);
	    addView(brightnessBar);
	    brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	    
	    brightnessLowView = new ImageView(context);
	    RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(ScreenScaler.scaleWidth(50), ScreenScaler.scaleWidth(50));
	    lowParams.topMargin = ScreenScaler.scaleHeight(140);
	    // The low icon sits 140 scaled units from the top over the bar's left edge; the high icon
	    // matches its top via id 302 and the bar's right edge.
	    lowParams.addRule(RelativeLayout.ALIGN_LEFT, 1301);
	    brightnessLowView.setLayoutParams(lowParams);
	    brightnessLowView.setBackgroundResource(R.drawable.bright_low);
	    brightnessLowView.setId(302);
	    addView(brightnessLowView);
	    
	    brightnessHighView = new ImageView(context);
	    RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(ScreenScaler.scaleWidth(50), ScreenScaler.scaleWidth(50));
	    highParams.addRule(RelativeLayout.ALIGN_TOP, 302);
	    highParams.addRule(RelativeLayout.ALIGN_RIGHT, 1301);
	    brightnessHighView.setLayoutParams(highParams);
	    brightnessHighView.setBackgroundResource(R.drawable.bright_high);
	    addView(brightnessHighView);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if(event.getY() > ScreenScaler.scaleHeight(120)){
			return brightnessBar.onTouchEvent(event);
		}else{
			return false;
		}
	}

	private void registerStatusReceiver(Context ctx) {
		IntentFilter filter = new IntentFilter();
		// Listens for every action in SwitchActionNames.ACTIONS, which is how status broadcasts
		// reach SwitchStatusReceiver.
		for(int i=0,j=SwitchActionNames.ACTIONS.length;i<j;i++)
			filter.addAction(SwitchActionNames.ACTIONS[i]);
		this.statusReceiver = new SwitchStatusReceiver(this);
		ctx.registerReceiver(this.statusReceiver, filter);
		// Runs ResetSwitchTask 500 ms later, which broadcasts switch state 0.
		postDelayed(new ResetSwitchTask(this), 500L);
	}

	/**
	 * Broadcasts the request with the int extra "switch_state"; onClick uses 1 to 5 for Wi-Fi,
	 * data, ringer, lamp and Bluetooth, ResetSwitchTask uses 0.
	 */
	final void sendSwitchState(int state) {
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.venus.getjar.switch");
		Bundle bundle = new Bundle();
		bundle.putInt("switch_state", state);
		intent.putExtras(bundle);
		getContext().sendBroadcast(intent);
	}

	@Override
	public final void onClick(View v) {
		if(v == wifiButton){
			sendSwitchState(1);
			if(wifiOn)
				wifiIcon.setAlpha(76);
			else
				wifiIcon.setAlpha(255);
		}else if(v == dataButton){
			sendSwitchState(2);
			if(gprsOn)
				gprsIcon.setAlpha(76);
			else
				gprsIcon.setAlpha(255);
		}else if(v == ringButton){
			sendSwitchState(3);
			if(ringerOn){
				ringButton.setCompoundDrawables(null, silentIcon, null, null);
				ringButton.setText("Silent");
			}else{
				ringButton.setCompoundDrawables(null, ringIcon, null, null);
				ringButton.setText("Ring");
			}
		}else if(v == lampButton){
			sendSwitchState(4);
			if(lampOn)
				lampButton.setCompoundDrawables(null, lampOffIcon, null, null);
			else
				lampButton.setCompoundDrawables(null, lampOnIcon, null, null);
		}else if(v == bluetoothButton){
			sendSwitchState(5);
			if(bluetoothOn)
				bluetoothIcon.setAlpha(76);
			else 
				bluetoothIcon.setAlpha(255);
		}
	}

	@Override
	public final void onStateChanged(int state) {}

	@Override
	public final void release() {
		getContext().unregisterReceiver(this.statusReceiver);
		wifiButton.setCompoundDrawables(null, null, null, null);
		dataButton.setCompoundDrawables(null, null, null, null);
		ringButton.setCompoundDrawables(null, null, null, null);
		lampButton.setCompoundDrawables(null, null, null, null);
		bluetoothButton.setCompoundDrawables(null, null, null, null);
		BitmapLoader.recycle(this.wifiIcon);
		BitmapLoader.recycle(this.gprsIcon);
		BitmapLoader.recycle(this.silentIcon);
		BitmapLoader.recycle(this.ringIcon);
		BitmapLoader.recycle(this.lampOnIcon);
		BitmapLoader.recycle(this.lampOffIcon);
		BitmapLoader.recycle(this.bluetoothIcon);
		this.statusReceiver = null;
		this.brightnessBar = null;
		this.activity = null;
		this.bluetoothButton = null;
		this.lampButton = null;
		this.ringButton = null;
		this.dataButton = null;
		this.wifiButton = null;
		this.bluetoothIcon = null;
		this.lampOnIcon = null;
		this.lampOffIcon = null;
		this.silentIcon = null;
		this.ringIcon = null;
		this.gprsIcon = null;
		this.wifiIcon = null;
	}

}
