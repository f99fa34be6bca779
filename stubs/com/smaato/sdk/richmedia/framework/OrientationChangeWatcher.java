/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.framework;

public class OrientationChangeWatcher {

    public static class Listener {
        public Object onOrientationChange() {
            return null;
        }
    }
}
