/*
 * Component contract the storm context listener calls once to inject.
 */
package com.belmerix.weather.lib.activity.storms;

public interface StormActivityInjector {
    void inject();
}
