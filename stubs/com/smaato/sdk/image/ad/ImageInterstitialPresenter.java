/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.image.ad;

public class ImageInterstitialPresenter {
    public final java.util.concurrent.atomic.AtomicReference<Object> visibilityTrackerRef = new java.util.concurrent.atomic.AtomicReference<>();

    public static class ViewAttachListener {
        public com.smaato.sdk.image.ad.ImageInterstitialPresenter this$0;
    }
}
