/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.interstitial.csm;

public class InterstitialCsmAdPresenterImpl {
    public static Object dispatchToListener(Object p0, Object p1) {
        return null;
    }

    public static class ImpressionListener {
        public Object this$0;
    }

    public static class NetworkEventListener {
        public Object outer;
    }
}
