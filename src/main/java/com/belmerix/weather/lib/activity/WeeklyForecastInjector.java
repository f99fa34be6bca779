/*
 * Declares the no-argument hook that WeeklyForecastContextListener calls to inject the weekly
 * forecast activity.
 */
package com.belmerix.weather.lib.activity;

public interface WeeklyForecastInjector {
    void injectWeeklyForecastActivity();
}
