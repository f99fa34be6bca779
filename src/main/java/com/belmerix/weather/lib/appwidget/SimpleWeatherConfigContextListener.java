/*
 * Injects a BaseSimpleWeatherConfigActivity at most once, when its context first becomes
 * available, by passing it to the component's inject method.
 */
package com.belmerix.weather.lib.appwidget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SimpleWeatherConfigContextListener implements OnContextAvailableListener {
    public final BaseSimpleWeatherConfigActivity activity;

    public SimpleWeatherConfigContextListener(BaseSimpleWeatherConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting; the downcast requires the activity to be a
            // SimpleWeatherConfigActivity.
            activity.injected = true;
            ((SimpleWeatherConfigInjector) activity.generatedComponent())
                    .inject((SimpleWeatherConfigActivity) activity);
        }
    }
}
