/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.framework;

public class BannerModuleInterface {
    public static boolean f(Object adFormat, Object module) {
        return false;
    }

    public static Object provideBannerInstance(Object p0, Object p1) {
        return null;
    }
}
