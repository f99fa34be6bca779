/*
 * Component contract the matching context listener calls once with the concrete activity.
 */
package com.belmerix.weather.lib.appwidget;

public interface ExtendedWeatherConfigInjector {
    void inject(ExtendedWeatherConfigActivity extendedWeatherConfigActivity);
}
