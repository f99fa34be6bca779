/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.analytics.connector;

public class a {
    public com.google.firebase.analytics.connector.a.a_2 h(String origin, Object listener) {
        return null;
    }

    public static class a_2 {
    }
}
