/*
 * Injects the forecast push activity once its context is available. It casts the component to
 * ForecastPushInjector and passes the activity, which is cast to ForecastPushActivity.
 */
package com.belmerix.weather.lib.activity;

public final class ForecastPushContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final com.belmerix.weather.lib.activity.ForecastPushActivityBase activity;

    @Override
    public final void onContextAvailable(final android.content.Context context) {
        com.belmerix.weather.lib.activity.ForecastPushActivityBase activity = this.activity;
        // The injected flag is set before the call, so only the first callback injects.
        if (!activity.injected) {
            activity.injected = true;
            ((com.belmerix.weather.lib.activity.ForecastPushInjector) activity.generatedComponent()).inject((com.belmerix.weather.lib.activity.ForecastPushActivity) activity);
        }
    }

    public ForecastPushContextListener(final com.belmerix.weather.lib.activity.ForecastPushActivityBase activity) {
        this.activity = activity;
    }
}
