/*
 * Declares the injection hook that SplashActivityContextListener calls with the splash activity.
 */
package com.belmerix.weather.activity;

public interface SplashActivityInjector {
    void inject(com.belmerix.weather.activity.SplashActivity activity);
}
