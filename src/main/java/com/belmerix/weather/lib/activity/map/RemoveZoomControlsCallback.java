/*
 * Logs the string result of a WebView script evaluation at debug level and does nothing else;
 * callers use the single shared INSTANCE.
 */
package com.belmerix.weather.lib.activity.map;

import android.webkit.ValueCallback;

public final class RemoveZoomControlsCallback implements ValueCallback {
    public static final RemoveZoomControlsCallback INSTANCE = new RemoveZoomControlsCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        timber.log.Timber.d("removeZoomControls: " + str);
    }
}
