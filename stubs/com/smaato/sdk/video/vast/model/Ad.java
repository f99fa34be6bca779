/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.model;

public class Ad {

    public static class Builder {
        public Object setConditionalAd(Object p0) {
            return null;
        }

        public Object setSequence(Object p0) {
            return null;
        }
    }
}
