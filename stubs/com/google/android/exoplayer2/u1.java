/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class u1 {

    public static class a implements com.google.android.exoplayer2.h_2 {
        public static androidx.constraintlayout.core.state.MultiTypeHandler f;

        public a(com.google.android.exoplayer2.source.c0 group, boolean adaptive, int[] support, boolean[] selected) {
        }

        public static String a(int field) {
            return Integer.toString(field, 36);
        }
    }
}
