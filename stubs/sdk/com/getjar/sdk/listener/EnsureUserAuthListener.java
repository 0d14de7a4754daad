// Stand-in for the GetJar SDK's EnsureUserAuthListener: the signed-in user, or null when sign-in failed.
package com.getjar.sdk.listener;

public interface EnsureUserAuthListener {

	void userAuthCompleted(String user);
}
