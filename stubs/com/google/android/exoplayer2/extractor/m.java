/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.extractor;

public interface m {
    com.google.android.exoplayer2.extractor.h_2[] b(android.net.Uri uri, java.util.Map map);
    com.google.android.exoplayer2.extractor.h_2[] c();
}
