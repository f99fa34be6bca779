/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the Player interface); the served
 * ExoPlayer jar keeps its real names.
 */
package com.google.android.exoplayer2;

public class g1 {

    public interface c_2 {
        default void n(Object deviceInfo) {
        }

        default void a(Object videoSize) {
        }

        default void onCues(java.util.List cues) {
        }

        default void b(com.google.android.exoplayer2.metadata.Metadata metadata) {
        }

        default void o(Object mediaMetadata) {
        }

        default void h(Object cueGroup) {
        }

        default void p(Object events) {
        }
    }

    public static class b_2 {
        public final com.google.android.exoplayer2.util.k a;

        public b_2(com.google.android.exoplayer2.util.k flags) {
            this.a = flags;
        }
    }
}
