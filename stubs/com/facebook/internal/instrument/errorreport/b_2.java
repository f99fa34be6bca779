/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal.instrument.errorreport;

public class b_2 {
    public b_2(java.util.List<?> reports, int kind) {
    }
}
