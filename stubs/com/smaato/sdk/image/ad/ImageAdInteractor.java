/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.image.ad;

public class ImageAdInteractor {
    public static Object reportError(Object p0, Object p1) {
        return null;
    }

    public static Object handleError(Object p0, Object p1) {
        return null;
    }

    public static class Callback {
        public Object onImpressionTriggered() {
            return null;
        }
    }
}
