/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.locationaware;

public class DiLocationAware {
    public static Object registerLocationAware(Object p0) {
        return null;
    }
}
