/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.browser;

public class BrowserPresenter {
    public com.smaato.sdk.core.browser.BrowserModel browserModel;
    public com.smaato.sdk.core.browser.BrowserView browserView;

    public static class ModelCallback {
        public com.smaato.sdk.core.browser.BrowserPresenter this$0;
    }
}
