/*
 * Injects a BaseShortcutWeatherConfigActivity at most once, when its context first becomes
 * available, by passing it to the component's inject method.
 */
package com.belmerix.weather.lib.appwidget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ShortcutWeatherConfigContextListener implements OnContextAvailableListener {
    public final BaseShortcutWeatherConfigActivity activity;

    public ShortcutWeatherConfigContextListener(BaseShortcutWeatherConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting; the downcast requires the activity to be a
            // ShortcutWeatherConfigActivity.
            activity.injected = true;
            ((ShortcutWeatherConfigInjector) activity.generatedComponent()).
                    inject((ShortcutWeatherConfigActivity) activity);
        }
    }
}
