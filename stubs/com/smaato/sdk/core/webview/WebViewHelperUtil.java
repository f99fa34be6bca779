/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.core.webview;

public class WebViewHelperUtil {
    public static Object resetAndDestroyWebViewSafely(Object p0) {
        return null;
    }
}
