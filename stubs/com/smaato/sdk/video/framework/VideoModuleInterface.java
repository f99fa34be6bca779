/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.framework;

public class VideoModuleInterface {
    public static Object registerVideoComponents(Object p0) {
        return null;
    }

    public static Object registerVideoServices(Object p0) {
        return null;
    }
}
