/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.ad;

public class RichMediaAdObject {
    public Object getSomaApiContext() {
        return null;
    }

    public java.util.List<String> getClickTrackingUrls() {
        return java.util.Collections.emptyList();
    }
}
