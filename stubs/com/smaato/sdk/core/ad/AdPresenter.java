/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.ad;

public interface AdPresenter {
    default Object release() {
        return null;
    }

    public interface Listener {
        default Object onAdImpressed(Object p0) {
            return null;
        }

        default Object onAdClicked(Object p0) {
            return null;
        }

        default Object onAdError(Object p0) {
            return null;
        }
    }
}
