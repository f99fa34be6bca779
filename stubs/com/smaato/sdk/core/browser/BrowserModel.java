/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.browser;

public class BrowserModel {
    public android.webkit.WebView webView;
    public android.webkit.CookieSyncManager cookieSyncManager;
    public String loadedUrl;
    public com.smaato.sdk.core.log.Logger logger = new com.smaato.sdk.core.log.Logger();
    public CookieSync cookieSync = new CookieSync();

    public static class Callback {
        public Object onRenderProcessGone() {
            return null;
        }
    }

    public static class CookieSync {
        public void stopSync() {
        }

        public void forceCookieSync() {
        }
    }
}
