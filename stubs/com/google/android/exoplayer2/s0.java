/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class s0 {

    public static class i implements com.google.android.exoplayer2.h_2 {
        public i(a builder) {
        }

        public static String a(int field) {
            return Integer.toString(field, 36);
        }

        public static class a {
            public android.net.Uri a;
            public String b;
        }
    }
}
