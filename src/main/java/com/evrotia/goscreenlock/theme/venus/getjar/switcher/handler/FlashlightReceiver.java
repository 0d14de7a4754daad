package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 闪光灯广播接收器
 */
final class FlashlightReceiver extends BroadcastReceiver
{
	final FlashlightOpenService service;
	
	FlashlightReceiver(FlashlightOpenService fmservice)
	{
		super();
		service = fmservice;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			try
			{
				switch(bundle.getInt("switch_state"))
				{
					// State 0 refreshes every available status. Handlers that are null are
					// skipped.
					case 0:
						if(service.wifiHandler != null)
						{
							service.wifiHandler.broadcastStatus();
						}
						if(service.gpsHandler != null)
						{
							service.gpsHandler.broadcastStatus();
						}
						if(service.dataHandler != null)
						{
							service.dataHandler.broadcastStatus();
						}
						if(service.ringModeHandler != null)
						{
							service.ringModeHandler.broadcastStatus();
						}
						break;
	
					case 1:
						if(service.gpsHandler != null)
						{
							service.gpsHandler.toggle();
						}
						break;
	
					case 2:
						if(service.dataHandler != null)
						{
							service.dataHandler.toggle();
						}
						break;
	
					case 3:
						if(service.wifiHandler != null)
						{
							service.wifiHandler.toggle();
						}
						break;
	
					case 4:
						// The static flag is only set to true if turnOn() reports success.
						if(!FlashlightOpenService.isFlashlightOn)
						{
							FlashlightOpenService.isFlashlightOn = service.flashlight.turnOn();
						} else
						{
							FlashlightOpenService.isFlashlightOn = false;
							service.flashlight.turnOff();
						}
	
						// The result is always broadcast, so the widget matches the flag even
						// after a failed turnOn().
						Intent tIntent = new Intent("venus_flash_light_change");
						Bundle tBundle = new Bundle();
						tBundle.putInt("STATUS", FlashlightOpenService.isFlashlightOn ? 1 : 0);
						tIntent.putExtras(tBundle);
						service.sendBroadcast(tIntent);
						break;
	
					case 5:
						if(service.ringModeHandler != null)
						{
							service.ringModeHandler.toggle();
						}
						break;

					default:
						break;
				}
			} catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}
}
