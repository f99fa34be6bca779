/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal.instrument;

public class f_2 {
    public static java.io.File b() {
        return null;
    }

    public static void e(String name, org.json.JSONArray reports, Object callback) {
    }

    public static void f(String name, String content) {
    }
}
