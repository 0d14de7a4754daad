// Stand-in for the GetJar SDK's answer that the app is blacklisted.
package com.getjar.sdk.response;

import java.io.Serializable;

public class BlacklistedResponse implements Serializable {
}
