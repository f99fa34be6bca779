/*
 * Stand-in for an obfuscated class of the InMobi ad SDK (not served); only the members the app's
 * shared callback classes use.
 */
package com.inmobi.media;

public interface x {
    void finish();
}
