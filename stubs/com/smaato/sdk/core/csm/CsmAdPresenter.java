/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.csm;

public class CsmAdPresenter {

    public static class Listener {
        public Object onAdLoaded(Object p0) {
            return null;
        }

        public Object onAdFailedToLoad(Object p0) {
            return null;
        }
    }
}
