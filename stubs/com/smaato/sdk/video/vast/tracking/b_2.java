/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.video.vast.tracking;

public class b_2 {
    public final java.util.Collection<com.smaato.sdk.video.vast.model.Tracking> b = new java.util.HashSet<>();
}
