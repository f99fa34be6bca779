/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.appevents.ml;

public class f_2 {
    public static java.io.File a() {
        return null;
    }
}
