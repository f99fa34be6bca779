/*
 * Logs at debug level the string result of the script run for a zoom-out click, using one shared
 * INSTANCE.
 */
package com.belmerix.weather.lib.activity.map;

import android.webkit.ValueCallback;

public final class ZoomOutCallback implements ValueCallback {
    public static final ZoomOutCallback INSTANCE = new ZoomOutCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        timber.log.Timber.d("onZoomOutClicked: " + str);
    }
}
