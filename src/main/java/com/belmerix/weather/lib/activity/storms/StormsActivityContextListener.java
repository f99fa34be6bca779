/*
 * Injects a BaseStormsActivity at most once, on the first context-available callback, using its
 * component as a StormsActivityInjector.
 */
package com.belmerix.weather.lib.activity.storms;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class StormsActivityContextListener implements OnContextAvailableListener {
    public final BaseStormsActivity activity;

    public StormsActivityContextListener(BaseStormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Setting the flag first means a repeated callback returns early, even if injection
            // threw.
            activity.injected = true;
            StormsActivityInjector injector = (StormsActivityInjector) activity.generatedComponent();
            WeatherStormsActivity weatherStormsActivity = (WeatherStormsActivity) activity;
            injector.inject();
        }
    }
}
