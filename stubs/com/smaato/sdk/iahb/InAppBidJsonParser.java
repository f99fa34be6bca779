/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class InAppBidJsonParser {
    public com.smaato.sdk.iahb.InAppBid parse(android.util.JsonReader reader) throws java.io.IOException {
        return new com.smaato.sdk.iahb.InAppBid();
    }
}
