/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends com.smaato.sdk.core.ad.AdPresenter {
    default Object release() {
        return null;
    }

    default Object onCloseClicked() {
        return null;
    }
}
