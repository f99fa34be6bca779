/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.interstitial.csm;

public class InterstitialCsmAdPresenter {

    public static class Listener {
        public Object onAdOpened(Object p0) {
            return null;
        }

        public Object onTTLExpired(Object p0) {
            return null;
        }
    }
}
