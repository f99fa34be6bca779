/*
 * Performs the one-time injection of a BaseStormActivity when its context first becomes available,
 * treating its component as a StormActivityInjector.
 */
package com.belmerix.weather.lib.activity.storms;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class StormActivityContextListener implements OnContextAvailableListener {
    public final BaseStormActivity activity;

    public StormActivityContextListener(BaseStormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag goes up before inject(), so repeat callbacks skip injection even after a
            // failed attempt.
            activity.injected = true;
            StormActivityInjector injector = (StormActivityInjector) activity.generatedComponent();
            WeatherStormActivity weatherStormActivity = (WeatherStormActivity) activity;
            injector.inject();
        }
    }
}
