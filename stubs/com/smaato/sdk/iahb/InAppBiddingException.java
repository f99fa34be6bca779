/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.iahb;

public class InAppBiddingException extends Exception {
    public final InApBiddingError error;

    public InAppBiddingException(InApBiddingError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
    }

    public static enum InApBiddingError {
        INVALID_JSON, INVALID_RESPONSE;
    }
}
