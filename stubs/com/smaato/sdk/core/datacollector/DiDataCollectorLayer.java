/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.datacollector;

public class DiDataCollectorLayer {
    public static Object registerDataCollectors(Object p0) {
        return null;
    }
}
