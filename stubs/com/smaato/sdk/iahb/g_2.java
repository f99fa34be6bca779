/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class g_2 {
    public com.smaato.sdk.core.log.Logger c = new com.smaato.sdk.core.log.Logger();
    public ExpirationTimestampFactory d = new ExpirationTimestampFactory();

    public static class ExpirationTimestampFactory {
        public long createExpirationTimestampFor(Long ttlMillis, Object expires) {
            return System.currentTimeMillis() + (ttlMillis == null ? 300000L : ttlMillis);
        }
    }
}
