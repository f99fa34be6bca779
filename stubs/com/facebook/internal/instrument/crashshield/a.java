/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal.instrument.crashshield;

public class a {
    public static boolean b(Object target) {
        return false;
    }

    public static void a(Throwable error, Object target) {
    }
}
