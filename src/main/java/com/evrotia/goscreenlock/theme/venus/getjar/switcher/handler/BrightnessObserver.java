/*
 * Content observer shared by the brightness value and brightness mode settings. On any change it
 * recomputes the handler's brightnessLevel and then broadcasts it: 0 for automatic mode; otherwise
 * 3 for 255 or more, 2 for 150 to 254, and 1 below 150.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver
{
	final BrightnessSwitchHandler handler;
	
	public BrightnessObserver(BrightnessSwitchHandler brightnessswitchhandler, Handler handler)
	{
		super(handler);
		this.handler = brightnessswitchhandler;
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		if(BrightnessSwitchHandler.isAutoBrightness(handler.context.getContentResolver()))
		{
			handler.brightnessLevel = 0;
		} //end if
		else
		{
			int brightness = BrightnessSwitchHandler.getBrightness(handler.context);
			if(brightness >= 255)
			{
				handler.brightnessLevel = 3;
			} //end if
			else if(brightness >= 150)
			{
				handler.brightnessLevel = 2;
			} //end else if
			else
			{
				handler.brightnessLevel = 1;
			} //end else
		} //end else
		handler.broadcastStatus();
	}
}
