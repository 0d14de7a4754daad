// Stand-in for the GetJar SDK's answer that the user closed the rewards page.
package com.getjar.sdk.response;

import java.io.Serializable;

public class CloseResponse implements Serializable {
}
