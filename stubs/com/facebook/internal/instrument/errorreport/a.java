/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal.instrument.errorreport;

public class a {
    public String a_4;
    public Long b_5;
    public String c;

    public a(java.io.File file) {
        a_4 = file.getName();
    }

    public a(String message) {
        c = message;
    }
}
