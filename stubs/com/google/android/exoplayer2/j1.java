/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class j1 implements com.google.android.exoplayer2.h_2 {
    public static androidx.constraintlayout.core.state.MultiTypeHandler a_4;
}
