/*
 * Command receiver for FlashlightOpenService. The int extra switch_state picks the action: refresh
 * the Wi-Fi, Bluetooth, delegating and ringer switches, toggle one of them, or toggle the torch.
 * Each switch field of the service is null-checked before use. Any exception is printed rather
 * than propagated, so a bad command does not crash the receiver.
 */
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
	
	FlashlightReceiver(FlashlightOpenService flashlightopenservice)
	{
		super();
		service = flashlightopenservice;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			try
			{
				// Bundle.getInt returns 0 when switch_state is absent, so an intent with extras
				// but no switch_state triggers the full status refresh in case 0.
				switch(bundle.getInt("switch_state"))
				{
					case 0:
						if(service.wifiSwitch != null)
						{
							service.wifiSwitch.broadcastStatus();
						}
						if(service.bluetoothSwitch != null)
						{
							service.bluetoothSwitch.broadcastStatus();
						}
						if(service.delegatingSwitch != null)
						{
							service.delegatingSwitch.broadcastStatus();
						}
						if(service.ringerSwitch != null)
						{
							service.ringerSwitch.broadcastStatus();
						}
						break;
	
					case 1:
						if(service.wifiSwitch != null)
						{
							service.wifiSwitch.toggle();
						}
						break;
	
					case 2:
						if(service.delegatingSwitch != null)
						{
							service.delegatingSwitch.toggle();
						}
						break;
	
					case 3:
						if(service.ringerSwitch != null)
						{
							service.ringerSwitch.toggle();
						}
						break;
	
					case 4:
						// The static flag is only set to true if startTorch() reports success.
						if(!FlashlightOpenService.running)
						{
							// running is static, so the torch state belongs to the service class
							// rather than to this receiver.
							FlashlightOpenService.running = service.torchSurface.startTorch();
						} else
						{
							FlashlightOpenService.running = false;
							service.torchSurface.stopTorch();
						}
	
						// The result is always broadcast, so the widget matches the flag even
						// after a failed startTorch().
						Intent tIntent = new Intent("venus_flash_light_change");
						Bundle tBundle = new Bundle();
						tBundle.putInt("STATUS", FlashlightOpenService.running ? 1 : 0);
						tIntent.putExtras(tBundle);
						service.sendBroadcast(tIntent);
						break;
	
					case 5:
						if(service.bluetoothSwitch != null)
						{
							service.bluetoothSwitch.toggle();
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
