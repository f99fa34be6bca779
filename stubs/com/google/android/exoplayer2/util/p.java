/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.util;

public class p {

    public interface a<T> {
        void invoke(T listener);
    }

    public interface b_2<T> {
        void a(T listener, com.google.android.exoplayer2.util.k flags);
    }
}
