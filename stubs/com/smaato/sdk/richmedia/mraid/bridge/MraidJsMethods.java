/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.mraid.bridge;

public class MraidJsMethods {
    public static Object invokeHandler(Object p0) {
        return null;
    }

    public static Object invokeDefaultHandler(Object p0) {
        return null;
    }
}
