/*
 * Stand-in for an obfuscated listener of the InMobi ad SDK (not served).
 */
package com.inmobi.media;

public interface gj {
    void a(com.inmobi.media.hk error);
}
