/*
 * Stand-in for an obfuscated task of the InMobi ad SDK (not served).
 */
package com.inmobi.media;

public class cw {
    public static void a(cw task) {
    }
}
