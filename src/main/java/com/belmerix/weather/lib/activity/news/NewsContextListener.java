/*
 * Injects a BaseNewsActivity at most once, when its context first becomes available, by treating
 * the activity's component as a NewsInjector.
 */
package com.belmerix.weather.lib.activity.news;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class NewsContextListener implements OnContextAvailableListener {
    public final BaseNewsActivity activity;

    public NewsContextListener(BaseNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before inject(), so a later callback never repeats injection, even if this one
            // throws.
            activity.injected = true;
            NewsInjector injector = (NewsInjector) activity.generatedComponent();
            WeatherNewsActivity weatherNewsActivity = (WeatherNewsActivity) activity;
            injector.inject();
        }
    }
}
