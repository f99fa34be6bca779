/*
 * Cast target through which the component injects a WeatherMapsActivity.
 */
package com.belmerix.weather.lib.activity.map;

public interface MapActivityInjector {
    void injectActivity(WeatherMapsActivity weatherMapsActivity);
}
