/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class c1 extends com.google.android.exoplayer2.j1 {
    public static androidx.constraintlayout.core.state.MultiTypeHandler c;

    public static class c {
        public static Object g(Object p0) {
            return null;
        }
    }
}
