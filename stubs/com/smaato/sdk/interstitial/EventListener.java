/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.interstitial;

public class EventListener {
    public Object onAdFailedToLoad(Object p0) {
        return null;
    }

    public Object onAdOpened(Object p0) {
        return null;
    }

    public Object onAdClosed(Object p0) {
        return null;
    }
}
