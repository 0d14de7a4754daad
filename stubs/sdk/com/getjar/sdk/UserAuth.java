// Stand-in for the GetJar SDK's UserAuth: sign-in always answers with a user.
package com.getjar.sdk;

import com.getjar.sdk.listener.EnsureUserAuthListener;

public class UserAuth {

	public UserAuth(GetJarContext context) {
	}

	public void ensureUserAsync(String title, EnsureUserAuthListener listener) {
		listener.userAuthCompleted("stand-in user");
	}
}
