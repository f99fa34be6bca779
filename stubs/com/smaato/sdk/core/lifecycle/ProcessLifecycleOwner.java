/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.lifecycle;

public class ProcessLifecycleOwner {
    public static Object useHandler(Object p0, Object p1) {
        return null;
    }

    public static class Listener {
        public Object onFirstActivityStarted() {
            return null;
        }

        public Object onLastActivityStopped() {
            return null;
        }
    }
}
