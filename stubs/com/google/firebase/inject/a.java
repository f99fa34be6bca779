/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.inject;

public class a {

    public interface a_2<T> {
        void c(com.google.firebase.inject.b_2<T> provider);
    }
}
