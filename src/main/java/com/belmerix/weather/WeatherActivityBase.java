/*
 * Declares the activity component type as a union of injector, refresh and Hilt entry point
 * interfaces, with no members of its own.
 */
package com.belmerix.weather;

/**
 * Every interface the activity context listeners cast generatedComponent() to is listed here:
 * SplashActivityInjector, CustomContentInjector, ForecastPushInjector, ManageLocationsInjector,
 * WeeklyForecastInjector and the lib Refreshable. A component of this type therefore passes each
 * of those casts.
 */
public abstract class WeatherActivityBase implements com.belmerix.launcher3.activity.ActivityComponent,
        com.belmerix.launcher3.activity.Refreshable, com.belmerix.weather.activity.SplashActivityInjector,
        com.belmerix.weather.lib.activity.CustomContentInjector, com.belmerix.weather.lib.activity.ForecastPushInjector,
        com.belmerix.weather.lib.activity.Refreshable, com.belmerix.weather.lib.activity.ManageLocationsInjector,
        com.belmerix.weather.lib.activity.WeeklyForecastInjector, com.belmerix.weather.lib.activity.alert.Injectable,
        com.belmerix.weather.lib.activity.map.MapActivityInjector, com.belmerix.weather.lib.activity.news.NewsInjector,
        com.belmerix.weather.lib.activity.storms.StormActivityInjector,
        com.belmerix.weather.lib.activity.storms.StormsActivityInjector,
        com.belmerix.weather.lib.appwidget.ExtendedWeatherConfigInjector,
        com.belmerix.weather.lib.appwidget.ShortcutWeatherConfigInjector,
        com.belmerix.weather.lib.appwidget.SimpleWeatherConfigInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
