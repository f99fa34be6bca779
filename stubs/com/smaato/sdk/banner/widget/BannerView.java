/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.banner.widget;

public class BannerView {
    public Object onAdLoaded() {
        return null;
    }

    public Object onAdClicked() {
        return null;
    }

    public Object onTTLExpired() {
        return null;
    }

    public Object onAdImpression() {
        return null;
    }

    public static Object setLoaderFlag(Object p0, Object p1) {
        return null;
    }

    public static Object notifyEventListener(Object p0, Object p1) {
        return null;
    }

    public Object onAdFailedToLoad(Object p0) {
        return null;
    }

    public static Object notifyAdFailed(Object p0, Object p1, Object p2) {
        return null;
    }

    public static Object startLoading(Object p0, Object p1) {
        return null;
    }

    public static class notifyEventListener {
    }

    public static class EventListener {
    }
}
