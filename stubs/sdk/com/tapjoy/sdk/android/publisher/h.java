// Stand-in for the Tapjoy core's connect entry: the user has no points and spending always fails.
package com.tapjoy.sdk.android.publisher;

import android.content.Context;

public final class h {

	private static final h instance = new h();

	public static void a(Context context, String appId, String secretKey) {
		j.clientPackage = context.getPackageName();
	}

	public static h a() {
		return instance;
	}

	public static void b() {
	}

	public void a(ag listener) {
	}

	public void a(p listener) {
	}

	public void a(y listener) {
		listener.a("points", 0);
	}

	public void a(int amount, z listener) {
		listener.b("Balance too low to spend " + amount + " points");
	}
}
