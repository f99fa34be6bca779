/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.tracking;

public class VastEventTracker {
    public static boolean c(Object tracker, Object tracking) {
        return false;
    }
}
