/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.browser;

public class BrowserController {
    public com.smaato.sdk.core.browser.BrowserModel browserModel;
    public com.smaato.sdk.core.browser.BrowserView browserView;
    public LinkHandler linkHandler;
    public Object target;

    public static class ModelCallback {
        public com.smaato.sdk.core.browser.BrowserController outer;
    }

    public static class LinkHandler {
        public void handleUrl(String url) {
        }
    }
}
