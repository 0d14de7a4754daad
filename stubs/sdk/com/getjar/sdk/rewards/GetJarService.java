// Stand-in for the GetJar SDK's service, which DialogActivity enables and a purchase disables by name:
// it does nothing.
package com.getjar.sdk.rewards;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetJarService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
