/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public class BoundConsumer implements com.smaato.sdk.core.util.fi.Consumer {
    public BoundConsumer(Object callback, Object value, int kind) {
    }

    public void accept(Object target) {
    }
}
