/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public class AdRequestMapper {
    public static Object applyKeyValuePairs(Object p0, Object p1) {
        return null;
    }
}
