/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.ad;

public class RichMediaInterstitialPresenter {

    public static class PresenterCallback {
        public Object this$0;
    }
}
