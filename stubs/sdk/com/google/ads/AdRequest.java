// Stand-in for the AdMob SDK's AdRequest.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
