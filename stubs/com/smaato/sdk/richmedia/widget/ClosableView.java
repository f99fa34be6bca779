/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.widget;

public class ClosableView {
    public android.view.View getCloseButton() {
        return null;
    }

    public static class OnCloseClickListener {
        public Object onCloseClick() {
            return null;
        }
    }
}
