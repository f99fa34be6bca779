/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.widget;

public class BannerError {
    public static Object AD_UNLOADED;
}
