/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.ad;

public class RichMediaInterstitialAdPresenter {
    public java.lang.ref.WeakReference<Object> contentViewRef = new java.lang.ref.WeakReference<>(null);

    public static class AttachStateListener {
        public com.smaato.sdk.richmedia.ad.RichMediaInterstitialAdPresenter outer;
    }

    public static class ContentViewCallback {
        public Object outer;
    }
}
