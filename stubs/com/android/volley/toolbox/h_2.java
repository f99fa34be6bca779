/*
 * Stand-in for an obfuscated class of the image-loading code the app was built with (a loader
 * built on one image cache; a is that cache's type). No served package holds these names.
 */
package com.android.volley.toolbox;

public class h_2 {
    public final a cache;

    public h_2(a cache) {
        this.cache = cache;
    }

    /** The image cache a loader is built on. */
    public interface a {
    }
}
