/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.browser;

public class SmaatoSdkBrowserActivity {
    public static Object hideProgressBar(Object p0) {
        return null;
    }

    public static Object updateProgressBar(Object p0) {
        return null;
    }

    public static Object applyFlagToView(Object p0, Object p1) {
        return null;
    }
}
