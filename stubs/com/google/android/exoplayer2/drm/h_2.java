/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the DRM session event dispatcher).
 */
package com.google.android.exoplayer2.drm;

public class h_2 {

    public static class a {
        public void b() {
        }

        public void e(Exception error) {
        }
    }
}
