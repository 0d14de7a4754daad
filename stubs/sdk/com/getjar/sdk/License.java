// Stand-in for the GetJar SDK's License: only its scope.
package com.getjar.sdk;

public class License {

	public enum LicenseScope {
		USER
	}
}
