/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.util.notifier;

public class StandardTimer {
    public static Object post(Object p0, Object p1, Object p2) {
        return null;
    }
}
