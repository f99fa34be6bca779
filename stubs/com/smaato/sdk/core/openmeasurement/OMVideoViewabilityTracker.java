/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.openmeasurement;

public class OMVideoViewabilityTracker {
    public static Object trackWithVideoProps(Object p0, Object p1, Object p2) {
        return null;
    }
}
