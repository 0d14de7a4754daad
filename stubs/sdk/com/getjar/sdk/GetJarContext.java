// Stand-in for the GetJar SDK's GetJarContext: holds the app's keys and the receiver of the rewards page's answers.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarContext {

	final Context context;
	final ResultReceiver receiver;

	public GetJarContext(Context context, String appToken, String encryptionKey, ResultReceiver receiver) {
		this.context = context;
		this.receiver = receiver;
	}
}
