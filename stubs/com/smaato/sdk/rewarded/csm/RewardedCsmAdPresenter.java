/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.rewarded.csm;

public class RewardedCsmAdPresenter {

    public static class Listener {
        public Object onAdStarted(Object p0) {
            return null;
        }
    }
}
