/*
 * Application-level component type with no members of its own. It gathers worker factory, widget
 * repository provider, receiver injector and Hilt singleton interfaces.
 */
package com.belmerix.weather;

/**
 * Includes ApplicationInjector, so a component of this type passes the cast in
 * WeatherApplicationBase.onCreate.
 */
public abstract class WeatherWidgetBase implements com.belmerix.launcher3.app.WorkManagerInitializer.WorkerFactoryProvider,
        com.belmerix.weather.ApplicationInjector,
        com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider.WeatherRepositoryProvider,
        com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider.WeatherRepositoryProvider,
        com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider.ForecastRepositoryProvider,
        com.belmerix.weather.receivers.ReceiverInjector,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.components.SingletonComponent, dagger.hilt.internal.GeneratedComponent {
}
