/*
 * Stand-in for an obfuscated internal of an older Firebase/transport SDK (the served libraries
 * keep their real names); only the members the app's shared callback classes use.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

public class a {
    public static Object a(android.util.JsonReader reader) {
        return null;
    }

    public static Object b(android.util.JsonReader reader) {
        return null;
    }

    public interface a_2<T> {
        T e(android.util.JsonReader reader) throws java.io.IOException;
    }
}
