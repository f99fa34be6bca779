/*
 * Declares the hook through which ForecastPushContextListener hands the forecast push activity to
 * its component.
 */
package com.belmerix.weather.lib.activity;

public interface ForecastPushInjector {
    void inject(com.belmerix.weather.lib.activity.ForecastPushActivity activity);
}
