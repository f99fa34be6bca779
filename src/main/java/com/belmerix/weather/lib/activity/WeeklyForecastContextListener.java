/*
 * Injects the weekly forecast activity on the first context-available callback. It casts the
 * activity component to WeeklyForecastInjector and calls its no-argument hook, using the
 * activity's injected flag to prevent repeats.
 */
package com.belmerix.weather.lib.activity;

public final class WeeklyForecastContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.lib.activity.WeeklyForecastActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.lib.activity.WeeklyForecastActivityBase activity = this.activity;
        // Because the flag is set before the hook runs, only the first callback for this activity
        // injects.
        if (!activity.injected) {
            activity.injected = true;
            // Throws ClassCastException if the component does not implement
            // WeeklyForecastInjector.
            com.belmerix.weather.lib.activity.WeeklyForecastInjector injector =
                    (com.belmerix.weather.lib.activity.WeeklyForecastInjector) activity.generatedComponent();
            com.belmerix.weather.lib.activity.WeeklyForecastActivity forecastActivity =
                    (com.belmerix.weather.lib.activity.WeeklyForecastActivity) activity;
            injector.injectWeeklyForecastActivity();
        }
    }

    public WeeklyForecastContextListener(final com.belmerix.weather.lib.activity.WeeklyForecastActivityBase activity) {
        this.activity = activity;
    }
}
