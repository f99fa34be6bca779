/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal;

public class c_2 {
    public final java.util.concurrent.atomic.AtomicReference<com.google.firebase.crashlytics.internal.a> b = new java.util.concurrent.atomic.AtomicReference<>();
}
