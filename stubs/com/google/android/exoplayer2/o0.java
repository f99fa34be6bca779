/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class o0 extends com.google.android.exoplayer2.j1 {
    public static androidx.constraintlayout.core.state.MultiTypeHandler d;

    public o0() {
    }

    public o0(boolean value) {
    }

    public static String a(int field) {
        return Integer.toString(field, 36);
    }

    public static class d {
        public static Object g(Object p0) {
            return null;
        }
    }
}
