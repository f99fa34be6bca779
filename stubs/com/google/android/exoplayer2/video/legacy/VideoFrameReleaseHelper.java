/*
 * Stand-in for an older, obfuscated VideoFrameReleaseHelper (its vsync fields and display
 * listener), which the served ExoPlayer lacks; it lives in a package of its own so the served
 * class is not shadowed.
 */
package com.google.android.exoplayer2.video.legacy;

public class VideoFrameReleaseHelper {
    public long k;
    public long l;

    public static class b_2 {

        public interface a {
            void d(android.view.Display display);
        }
    }
}
