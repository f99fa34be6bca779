/*
 * Declares the single no-argument inject hook that WeatherApplicationBase.onCreate calls on the
 * application component.
 */
package com.belmerix.weather;

public interface ApplicationInjector {
    void inject();
}
