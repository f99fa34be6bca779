/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.image.ui;

public class StaticImageAdContentView {
    public Object showProgressIndicator(Object p0) {
        return null;
    }
}
