/*
 * Component contract the news context listener calls once to inject.
 */
package com.belmerix.weather.lib.activity.news;

public interface NewsInjector {
    void inject();
}
