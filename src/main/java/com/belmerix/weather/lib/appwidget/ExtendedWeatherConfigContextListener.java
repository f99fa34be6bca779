/*
 * Injects a BaseExtendedWeatherConfigActivity at most once, when its context first becomes
 * available, by passing it to the component's inject method.
 */
package com.belmerix.weather.lib.appwidget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ExtendedWeatherConfigContextListener implements OnContextAvailableListener {
    public final BaseExtendedWeatherConfigActivity activity;

    public ExtendedWeatherConfigContextListener(BaseExtendedWeatherConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting; the downcast requires the activity to be an
            // ExtendedWeatherConfigActivity.
            activity.injected = true;
            ((ExtendedWeatherConfigInjector) activity.generatedComponent()).
                    inject((ExtendedWeatherConfigActivity) activity);
        }
    }
}
