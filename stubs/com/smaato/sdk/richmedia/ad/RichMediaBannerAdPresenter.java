/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.ad;

public class RichMediaBannerAdPresenter {
    public static Object handleContentView(Object p0, Object p1) {
        return null;
    }

    public static class ContentViewCallback {
        public Object outer;
    }
}
