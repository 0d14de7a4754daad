/*
 * Drives the accelerometer-rotation system setting as a two-state switch. toggle flips the stored
 * value between "1" and "0". The content observer registered in the constructor calls
 * broadcastStatus whenever the setting changes, so the widget hears the new state after each
 * toggle. release unregisters the observer.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * <br>类描述: 
 * 自动旋转的开关处理句柄
 */
final class AutoRotateSwitchHandler implements SwitchHandler
{

	private AutoRotateObserver mObserver;
	private Handler mHandler;
	// 上下文
	private Context mContext;
    
	public AutoRotateSwitchHandler(Context context)
	{
		mContext = context;
		// 注册自动旋转监听
		mHandler = new Handler();
		mObserver = new AutoRotateObserver(this, mHandler);
		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		context.getContentResolver().registerContentObserver(uri, true, mObserver);
	} //end AutoRotateSwitchHandler
    private boolean isAutoRotateOn()
    {
    	String str= Settings.System.getString(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            
        // Only the exact string "1" counts as on; a missing setting (null) or any other value
        // reads as off.
        return (str != null && str.equals("1"));
    }
	@Override
	public void toggle()
	{
		if (isAutoRotateOn())
		{
			Settings.System.putString(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "0");
		} //end if
		else
		{
			Settings.System.putString(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, "1");
		} //end else
	}
	@Override
	public int getType()
	{
		return 18;
	}
	@Override
	public void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_auto_rotate_change");
		if (isAutoRotateOn())
		{
			status.putExtra("STATUS", 1);
		} //end if
		else
		{
			status.putExtra("STATUS", 0);
		} //end else
		mContext.sendBroadcast(status);
	}
	@Override
	public void release()
	{
		if (mObserver != null)
		{
			mContext.getContentResolver().unregisterContentObserver(mObserver);
			mObserver = null;
		} //end if
	}

}
