/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.dnsbasedresource;

public class DnsBasedResourceCache {
    public static Object b(Object p0) {
        return null;
    }

    public static Object loadResource(Object p0) {
        return null;
    }
}
