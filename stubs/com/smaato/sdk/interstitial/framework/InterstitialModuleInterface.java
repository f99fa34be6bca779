/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.interstitial.framework;

public class InterstitialModuleInterface {
    public static boolean e(Object adFormat, Object module) {
        return false;
    }

    public static Object provideInterstitialInstance(Object p0, Object p1) {
        return null;
    }
}
