/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.network.interceptors;

public class LoggingInterceptor {
    public static Object a(Object p0, Object p1) {
        return null;
    }
}
