// Stand-in for the Tapjoy core's connection state: never connected, no video offers.
package com.tapjoy.sdk.android.publisher;

public final class j {

	static String clientPackage = "";

	public static j a() {
		return null;
	}

	public void b() {
	}

	public static String f() {
		return "";
	}

	public static String g() {
		return "";
	}

	public static String h() {
		return clientPackage;
	}

	public static boolean j() {
		return false;
	}

	public static boolean k() {
		return false;
	}
}
