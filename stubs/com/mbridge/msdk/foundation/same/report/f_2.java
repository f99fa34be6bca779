/*
 * Stand-in for an obfuscated report record of the Mintegral ad SDK (not served), built by key.
 */
package com.mbridge.msdk.foundation.same.report;

public class f_2 {

    public static class a {
        public final String key;

        public a(String key) {
            this.key = key;
        }

        public com.mbridge.msdk.foundation.same.report.f_2 a() {
            return new com.mbridge.msdk.foundation.same.report.f_2();
        }
    }
}
