/*
 * Stand-in for an obfuscated class of an older ExoPlayer (the served ExoPlayer keeps its real
 * names); only the members the app's shared callback classes use.
 */
package com.google.android.exoplayer2.util;

public class c_2 {
    public static com.google.common.collect.m a(Object creator, java.util.List<?> bundles) {
        com.google.common.collect.m list = new com.google.common.collect.m();
        if (bundles != null) {
            list.addAll(bundles);
        }
        return list;
    }
}
