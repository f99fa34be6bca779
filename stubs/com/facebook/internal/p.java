/*
 * Stand-in for an obfuscated internal of the Facebook SDK (facebook-core is not served); only the
 * members the app's shared callback classes use.
 */
package com.facebook.internal;

public class p {
    public static p a_4 = new p();
    public static final java.util.Set<Object> e = new java.util.HashSet<>();

    public static void c() {
    }

    public static class e {
        public static Object add(Object p0) {
            return null;
        }
    }
}
