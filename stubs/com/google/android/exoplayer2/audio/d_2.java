/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.audio;

public class d_2 implements com.google.android.exoplayer2.h_2 {
    public d_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
    }

    public static String b(int field) {
        return Integer.toString(field, 36);
    }
}
