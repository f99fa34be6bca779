/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.model;

public class InLine {

    public static class Builder {
        public Object setDescription(Object p0) {
            return null;
        }
    }
}
