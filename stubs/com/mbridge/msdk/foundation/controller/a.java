/* Stand-in for the Mintegral ad SDK's controller (not served): the one instance and its app id. */
package com.mbridge.msdk.foundation.controller;

public class a {
    private static final a INSTANCE = new a();
    private String appId = "";

    public static a e() {
        return INSTANCE;
    }

    public String h() {
        return appId;
    }
}
