/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.player;

public class DiPlayerLayer {
    public static Object registerPlayerComponents(Object p0) {
        return null;
    }

    public static Object registerPlayerServices(Object p0) {
        return null;
    }
}
