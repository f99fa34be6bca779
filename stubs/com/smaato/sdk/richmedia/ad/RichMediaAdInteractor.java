/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.ad;

public class RichMediaAdInteractor {
    public ViolationHandler adQualityViolationHandler = new ViolationHandler();

    public com.smaato.sdk.richmedia.ad.RichMediaAdObject getAdObject() {
        return null;
    }

    public static Object reportError(Object p0, Object p1) {
        return null;
    }

    public static class Callback {
        public Object onImpressionTriggered() {
            return null;
        }
    }

    public static class ViolationHandler {
        public void handleAdQualityViolationIfRequired(Object apiContext, Object clickUrls, Exception error) {
        }
    }
}
