/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public class f0 {
    public g1 f;
    public t0 O;
    public Object g;
    public Object a_4;

    public static class b_2 {
        public f0 this$0;
    }
}
