/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenter {

    public static class Listener {
    }
}
