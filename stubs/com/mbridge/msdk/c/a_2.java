/* Stand-in for an obfuscated settings class of the Mintegral ad SDK (not served): one app's settings. */
package com.mbridge.msdk.c;

public class a_2 {
    public final String appId;

    public a_2(String appId) {
        this.appId = appId;
    }
}
