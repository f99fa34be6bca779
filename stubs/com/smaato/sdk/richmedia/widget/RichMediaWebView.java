/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView {
    public boolean clicked;

    public Object destroy() {
        return null;
    }

    public static class Callback {
        public Object onAdViolation(Object p0, Object p1) {
            return null;
        }

        public Object onWebViewLoaded() {
            return null;
        }

        public Object onError() {
            return null;
        }

        public Object handleMraidUrl(Object p0, Object p1) {
            return null;
        }
    }

    public static class ChromeClient {
        public static int promptState;
    }

    public static class DialogTracker {
        public static int blockedDialogCount;
    }

    public static class ClientCallback {
        public com.smaato.sdk.richmedia.widget.RichMediaWebView outer;
    }
}
