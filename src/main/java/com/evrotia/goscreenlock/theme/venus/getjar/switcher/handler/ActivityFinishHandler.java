/*
 * Handler that finishes its BrightnessSettingActivity when any message arrives; the message
 * content is ignored, so any send or post closes the activity.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class ActivityFinishHandler extends Handler
{
	final BrightnessSettingActivity activity;
	
	ActivityFinishHandler(BrightnessSettingActivity brightnesssettingactivity)
	{
		super();
		activity = brightnesssettingactivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);        
		activity.finish();
	}
}
