/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.configcheck;

public class AppConfigChecker {
    public static boolean a(Object checker, Object component) {
        return false;
    }

    public static boolean b(Object checker, Object name) {
        return false;
    }
}
