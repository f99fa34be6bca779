/*
 * Stand-in for an obfuscated error holder of the InMobi ad SDK (not served).
 */
package com.inmobi.media;

public class hk {
    public final Exception a;

    public hk(Exception exception) {
        this.a = exception;
    }
}
