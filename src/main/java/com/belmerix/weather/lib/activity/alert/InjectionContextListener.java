/*
 * Performs member injection for the alerts activity the first time its context becomes available,
 * using the component from generatedComponent.
 */
package com.belmerix.weather.lib.activity.alert;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionContextListener implements OnContextAvailableListener {
    public final InjectableAlertsActivity activity;

    public InjectionContextListener(InjectableAlertsActivity injectableAlertsActivity) {
        this.activity = injectableAlertsActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        InjectableAlertsActivity injectableAlertsActivity = this.activity;
        // The flag is set before injecting, so a repeated context callback does nothing further,
        // even if injection throws.
        if (!injectableAlertsActivity.injected) {
            injectableAlertsActivity.injected = true;
            // Throws ClassCastException if the component does not implement Injectable.
            Injectable injectable = (Injectable) injectableAlertsActivity.generatedComponent();
            // The injected instance must be the alerts activity
            WeatherAlertsActivity weatherAlertsActivity = (WeatherAlertsActivity) injectableAlertsActivity;
            injectable.inject();
        }
    }
}
