/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal.analytics;

public class c_2 {
    public final com.google.firebase.crashlytics.internal.analytics.e_2 a;

    public c_2(com.google.firebase.crashlytics.internal.analytics.e_2 logger) {
        this.a = logger;
    }
}
