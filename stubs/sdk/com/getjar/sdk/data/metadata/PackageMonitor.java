// Stand-in for the GetJar SDK's package monitor receiver, which DialogActivity enables and a purchase
// disables by name: it does nothing.
package com.getjar.sdk.data.metadata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
