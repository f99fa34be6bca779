/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ub;

public class UbCache {
    public static boolean b(Object id, Object markup) {
        return false;
    }

    public Object put(Object p0) {
        return null;
    }
}
