/*
 * Declares a broadcast receiver that keeps a SwitchCallback field, which onReceive checks for null
 * before reading it.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SwitchBroacastReceiver extends BroadcastReceiver{

	private SwitchCallback callback;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback != null) {
			SwitchCallback current = callback;
		}
		
	}

}
