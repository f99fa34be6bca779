/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.browser;

public class IntentConsumer implements com.smaato.sdk.core.util.fi.Consumer {
    public IntentConsumer(Object callback, android.content.Intent intent, int kind) {
    }

    public void accept(Object target) {
    }
}
