/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.rewarded.csm;

public class SMARewardedNetworkEvent {
    public Object onDestroy() {
        return null;
    }

    public Object showAd() {
        return null;
    }
}
