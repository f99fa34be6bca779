/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.mediacodec;

public class n {
    public boolean e(com.google.android.exoplayer2.m0 format) throws com.google.android.exoplayer2.mediacodec.r.b_2 {
        return false;
    }
}
