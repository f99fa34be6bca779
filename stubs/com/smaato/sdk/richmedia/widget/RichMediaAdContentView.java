/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.widget;

public class RichMediaAdContentView {
    public Object showProgressIndicator(Object p0) {
        return null;
    }

    public static Object acceptWhatever(Object p0, Object p1) {
        return null;
    }

    public static Object applyResizeParams(Object p0, Object p1, Object p2) {
        return null;
    }

    public Object destroy() {
        return null;
    }

    public static Object notifyCallback(Object p0, Object p1, Object p2) {
        return null;
    }

    public static class notifyCallback {
    }

    public static class Callback {
    }
}
