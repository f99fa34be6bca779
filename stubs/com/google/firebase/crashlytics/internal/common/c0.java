/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal.common;

public class c0 {
    public void c() {
    }

    public java.io.File b() {
        return null;
    }
}
