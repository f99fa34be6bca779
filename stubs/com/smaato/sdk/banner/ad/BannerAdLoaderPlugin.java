/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.ad;

public class BannerAdLoaderPlugin {
    public static boolean a(Object plugin, Object adFormat) {
        return false;
    }
}
