/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public interface BannerAdPresenter extends com.smaato.sdk.core.ad.AdPresenter {

    public interface Listener extends com.smaato.sdk.core.ad.AdPresenter.Listener {
        default Object onAdClosed() {
            return null;
        }

        default Object onAdResized() {
            return null;
        }

        default Object onAdError(Object p0) {
            return null;
        }
    }
}
