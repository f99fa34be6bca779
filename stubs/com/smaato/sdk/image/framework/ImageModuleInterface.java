/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.image.framework;

public class ImageModuleInterface {
    public static Object fillRegistry(Object p0, Object p1) {
        return null;
    }
}
