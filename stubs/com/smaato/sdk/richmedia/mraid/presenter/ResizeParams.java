/*
 * Stand-in for a class of the Smaato ad SDK (not served); only the members the app's carried
 * Smaato callback classes use.
 */
package com.smaato.sdk.richmedia.mraid.presenter;

public class ResizeParams {
    public final android.graphics.Rect a;
    public final android.graphics.Rect b;

    public ResizeParams(android.graphics.Rect maxSize, android.graphics.Rect size) {
        this.a = maxSize;
        this.b = size;
    }
}
