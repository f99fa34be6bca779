/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.network;

public class Request {

    public interface Body {
        void writeTo(java.io.OutputStream out) throws java.io.IOException;
    }
}
