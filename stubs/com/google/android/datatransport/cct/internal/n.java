/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport.cct.internal;

public class n {
    public static Object a(java.io.Reader reader) throws java.io.IOException {
        return new com.google.android.datatransport.cct.internal.h_2();
    }
}
