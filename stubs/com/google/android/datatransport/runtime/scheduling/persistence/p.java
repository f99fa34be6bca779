/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

public class p {
    public static com.google.android.datatransport.b_2 f;
    public Clock b = new Clock();

    public interface a<T, U> {
        U apply(T t);
    }

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }
}
