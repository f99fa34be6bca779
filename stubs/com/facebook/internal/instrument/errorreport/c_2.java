/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal.instrument.errorreport;

public class c_2 {
    public static final java.util.Comparator<com.facebook.internal.instrument.errorreport.a> b_5 = (first, second) -> 0;
}
