/*
 * Runs as a service that holds four switch handlers, fetched from the shared factory by type code,
 * plus a 1x1 system-alert window that contains the torch surface so the camera has a display
 * surface while taking up a single pixel. It listens for one custom switch action through a
 * receiver built around the service. On destroy it unregisters that receiver, releases the
 * handlers and the torch, and then kills its own process.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

public class FlashlightOpenService extends Service {

	public static boolean running = false;
	SwitchHandler wifiSwitch;
	SwitchHandler ringerSwitch;
	SwitchHandler bluetoothSwitch;
	SwitchHandler delegatingSwitch;
	BroadcastReceiver receiver;
	FlashTorchSurface torchSurface = null;
	private WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		bluetoothSwitch = SwitchHandlerFactory.getInstance().getHandler(this, 15);
		ringerSwitch = SwitchHandlerFactory.getInstance().getHandler(this, 5);
		delegatingSwitch = SwitchHandlerFactory.getInstance().getHandler(this, 20);
		wifiSwitch = SwitchHandlerFactory.getInstance().getHandler(this, 21);
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		this.torchSurface = new FlashTorchSurface(this);
		this.torchSurface.setBackgroundColor(Color.BLACK);
		this.layoutParams = new WindowManager.LayoutParams();
		// The system-alert type lets the view sit above other apps without an activity. The 1x1
		// size in the top-right corner, together with the non-focusable and non-touch-modal flags,
		// keeps it from taking input meant for the screen beneath.
		this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		this.layoutParams.format = PixelFormat.RGBA_8888;
		this.layoutParams.width = 1;
		this.layoutParams.height = 1;
		this.layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.addView(this.torchSurface, this.layoutParams);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.venus.getjar.switch");
		receiver = new FlashlightReceiver(this);
		registerReceiver(this.receiver, filter);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		running = false;
		try {
			if (bluetoothSwitch != null) {
				bluetoothSwitch.release();
			}
			if (wifiSwitch != null) {
				wifiSwitch.release();
			}
			if (ringerSwitch != null) {
				ringerSwitch.release();
			}
			if (delegatingSwitch != null) {
				delegatingSwitch.release();
			}
		} catch (Exception e) {
		}
		try {
			torchSurface.stopTorch();
			windowManager.removeView(torchSurface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// Killing the process ends everything else running in it, including the handlers cached by
		// the factory singleton.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
