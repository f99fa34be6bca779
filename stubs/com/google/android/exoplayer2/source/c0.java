/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.source;

public class c0 implements com.google.android.exoplayer2.h_2 {
    public static androidx.constraintlayout.core.state.MultiTypeHandler f;
    public int a_4;

    public c0(String id, com.google.android.exoplayer2.m0... formats) {
        this.a_4 = formats.length;
    }

    public static class f {
    }
}
