/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport;

public interface h_2<T, U> {
    U apply(T input);
    void d(Exception exception);
}
