/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.csm;

public class BannerCsmAdPresenterImpl {
    public static Object handleView(Object p0, Object p1) {
        return null;
    }

    public static Object dispatchToAdListener(Object p0, Object p1) {
        return null;
    }

    public static class ImpressionListener {
        public Object this$0;
    }
}
