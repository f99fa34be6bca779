/*
 * Logs at debug level the string result of the script run for a zoom-in click, through one shared
 * INSTANCE.
 */
package com.belmerix.weather.lib.activity.map;

import android.webkit.ValueCallback;

public final class ZoomInCallback implements ValueCallback {
    public static final ZoomInCallback INSTANCE = new ZoomInCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        timber.log.Timber.d("onZoomInClicked: " + str);
    }
}
