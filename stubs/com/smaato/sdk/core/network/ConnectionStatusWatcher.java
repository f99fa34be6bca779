/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.network;

public class ConnectionStatusWatcher {

    public interface Callback {
        void onConnectionStateChanged();
    }
}
