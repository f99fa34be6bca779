/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class e_2 {
    public String a() {
        return null;
    }

    public Meta b() {
        return null;
    }

    public static class Meta {
        public String a() {
            return null;
        }

        public com.smaato.sdk.core.ad.AdFormat b() {
            return null;
        }

        public Long c() {
            return null;
        }

        public com.smaato.sdk.core.api.ImpressionCountingType d() {
            return null;
        }
    }
}
