/*
 * When the activity's context first becomes available, asks its component for injection through
 * MapActivityInjector, at most once per activity.
 */
package com.belmerix.weather.lib.activity.map;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final BaseMapActivity activity;

    public ContextAvailableListener(BaseMapActivity baseMapActivity) {
        this.activity = baseMapActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseMapActivity activity = this.activity;
        // inject dependencies only once
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback skips injection; the
            // cast throws unless the activity is a WeatherMapsActivity.
            activity.injected = true;
            ((MapActivityInjector) activity.generatedComponent()).injectActivity((WeatherMapsActivity) activity);
        }
    }
}
