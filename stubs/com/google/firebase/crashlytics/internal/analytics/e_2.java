/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal.analytics;

public class e_2 {
    public final com.google.firebase.analytics.connector.a a;

    public e_2(com.google.firebase.analytics.connector.a connector) {
        this.a = connector;
    }
}
