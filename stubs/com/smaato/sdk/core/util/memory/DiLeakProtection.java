/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.util.memory;

public class DiLeakProtection {
    public static Object registerLeakProtection(Object p0) {
        return null;
    }
}
