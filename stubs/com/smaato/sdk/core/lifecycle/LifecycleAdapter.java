/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.lifecycle;

public class LifecycleAdapter {
    public static Object processObserver(Object p0, Object p1) {
        return null;
    }

    public static Object acceptObserver(Object p0, Object p1) {
        return null;
    }

    public static Object notifyObserver(Object p0, Object p1) {
        return null;
    }
}
