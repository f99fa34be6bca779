/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public class AdLoader {
    public static Object runLoadTask(Object p0) {
        return null;
    }

    public static class runLoadTask {
    }

    public static class LoadTask {
    }
}
