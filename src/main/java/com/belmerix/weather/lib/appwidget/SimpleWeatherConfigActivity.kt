/*
 * Ties the shared configuration flow to SimpleWeatherWidgetProvider and gives each widget its own
 * key: appwidget_simple_weather_ followed by the widget ID.
 */
package com.belmerix.weather.lib.appwidget

import android.appwidget.AppWidgetProvider

class SimpleWeatherConfigActivity : BaseSimpleWeatherConfigActivity() {

    override fun providerClass(): Class<out AppWidgetProvider> {
        return SimpleWeatherWidgetProvider::class.java
    }

    override fun widgetKey(appWidgetId: Int): String {
        return "appwidget_simple_weather_$appWidgetId"
    }
}
