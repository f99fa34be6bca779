/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2;

public interface h_2 {

    public interface a<T extends com.google.android.exoplayer2.h_2> {
        T g(android.os.Bundle bundle);
    }
}
