/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.mediacodec;

public class r {
    public static final java.util.regex.Pattern a_4 = java.util.regex.Pattern.compile("^\\D?(\\d+)$");

    public interface f_2<T> {
        int getScore(T t);
    }

    public static class b_2 extends Exception {
        public b_2(String message) {
            super(message);
        }
    }
}
