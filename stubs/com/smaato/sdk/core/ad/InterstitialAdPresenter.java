/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public interface InterstitialAdPresenter extends com.smaato.sdk.core.ad.AdPresenter {
    default Object onError() {
        return null;
    }

    default Object onCloseClicked() {
        return null;
    }

    default Object release() {
        return null;
    }

    public interface Listener extends com.smaato.sdk.core.ad.AdPresenter.Listener {
        default Object onOpen(Object p0) {
            return null;
        }

        default Object onAdError(Object p0) {
            return null;
        }

        default Object onClose(Object p0) {
            return null;
        }
    }
}
