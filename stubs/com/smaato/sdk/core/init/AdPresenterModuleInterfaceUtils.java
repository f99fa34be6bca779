/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.init;

public class AdPresenterModuleInterfaceUtils {
    public static Object registerModule(Object p0, Object p1) {
        return null;
    }
}
