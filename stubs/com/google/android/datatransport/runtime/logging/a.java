/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport.runtime.logging;

public class a {
    public static void e(String message, Object arg) {
        android.util.Log.d("TransportRuntime", String.format(message, arg));
    }

    public static void c(String tag, String message, Throwable error) {
        android.util.Log.e("TransportRuntime." + tag, message, error);
    }

    public static void a(String tag, String message, Object arg) {
        android.util.Log.d("TransportRuntime." + tag, String.format(message, arg));
    }
}
