/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.mraid.bridge;

public class MraidJsProperties {
    public Object getExpandProperties() {
        return null;
    }

    public static Object forwardErrorToListener(Object p0, Object p1) {
        return null;
    }

    public static Object notifyErrorListener(Object p0, Object p1) {
        return null;
    }
}
