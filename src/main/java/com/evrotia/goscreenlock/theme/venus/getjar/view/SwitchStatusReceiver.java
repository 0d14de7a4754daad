/*
 * Applies status broadcasts to the panel: for each registered action it reads the int extra
 * "STATUS" and sets the matching icon or drawable together with the panel's cached on/off flag,
 * which onClick later reads. Status 1 means on for Wi-Fi, data, lamp and Bluetooth, while the
 * ringer counts as ringing when status is 0. Any exception is swallowed, so a broadcast arriving
 * while the panel's icons are still null changes nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SwitchStatusReceiver extends BroadcastReceiver {
	
	SwitchStatusReceiver(QuickSwitchView panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		int status;
		
		Bundle extras = intent.getExtras();
		try
		{
			if (extras != null)
			{
				// Bundle.getInt yields 0 when STATUS is absent, which reads as off for most
				// switches but as ringing for the ringer.
				status = extras.getInt("STATUS");
				// A null action throws here and is swallowed by the catch below.
				if(intent.getAction().equals("venus_switch_wifi_change"))
				{
					if(1 == status)
					{
						panel.wifiIcon.setAlpha(255);
						panel.wifiOn = true;
					}
					else
					{
						panel.wifiIcon.setAlpha(76);
						panel.wifiOn = false;
					}
				}
				else if(intent.getAction().equals("venus_switch_gprs_change"))
				{
					if(1 == status){
						panel.gprsIcon.setAlpha(255);
						panel.gprsOn = true;
					}
					else
					{
						panel.gprsIcon.setAlpha(76);
						panel.gprsOn = false;
					}
				}
				else if(intent.getAction().equals("venus_switch_ringer_change"))
				{
					// Inverted test: only the ringer treats 0 as its on state.
					if(0 == status)
					{
						panel.ringButton.setCompoundDrawables(null, panel.ringIcon, null, null);
						panel.ringButton.setText("Ring");
						panel.ringerOn = true;
					}
					else {
						panel.ringButton.setCompoundDrawables(null, panel.silentIcon, null, null);
						panel.ringButton.setText("Silent");
						panel.ringerOn = false;
					}
				}
				else if(intent.getAction().equals("venus_flash_light_change"))
				{
					if(1 == status)
					{
						panel.lampButton.setCompoundDrawables(null, panel.lampOnIcon, null, null);
						panel.lampOn = true;
					}
					else
					{
						panel.lampButton.setCompoundDrawables(null, panel.lampOffIcon, null, null);
						panel.lampOn = false;
					}
				}
				
				else if(intent.getAction().equals("venus_switch_blue_tooth_change"))
				{
					if(1 == status)
					{
						panel.bluetoothIcon.setAlpha(255);
						panel.bluetoothOn = true;
					}
					else
					{
						panel.bluetoothIcon.setAlpha(76);
						panel.bluetoothOn = false;
					}
				}
			
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * The panel whose package-private icons, buttons and flags are written directly.
	 */
	final QuickSwitchView panel;

}
