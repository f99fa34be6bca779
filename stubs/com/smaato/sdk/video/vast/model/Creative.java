/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.model;

public class Creative {

    public static class Builder {
        public Object setId(Object p0) {
            return null;
        }
    }
}
