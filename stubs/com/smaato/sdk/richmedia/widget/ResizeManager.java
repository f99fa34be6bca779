/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.widget;

public class ResizeManager {
    public com.smaato.sdk.richmedia.widget.ClosableView resizableView;

    public static class Listener {
        public Object onResized(Object p0) {
            return null;
        }
    }
}
