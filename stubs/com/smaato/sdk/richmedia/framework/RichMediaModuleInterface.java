/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.framework;

public class RichMediaModuleInterface {
    public static Object fillRegistry(Object p0, Object p1) {
        return null;
    }

    public static Object registerRichMediaComponents(Object p0) {
        return null;
    }

    public static Object registerRichMediaServices(Object p0) {
        return null;
    }

    public static Object registerDependencies(Object p0, Object p1) {
        return null;
    }
}
