/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.model;

public class Category {

    public static class Builder {
        public Object setAuthority(Object p0) {
            return null;
        }
    }
}
