// Stand-in for the GetJar SDK's StringUtility.
package com.getjar.sdk.utilities;

public final class StringUtility {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
