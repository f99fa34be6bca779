/*
 * Gives the base config activity a key for each widget id, such as "appwidget_extended_weather_7"
 * for id 7, and the extended weather provider class.
 */
package com.belmerix.weather.lib.appwidget

import android.appwidget.AppWidgetProvider

class ExtendedWeatherConfigActivity : BaseExtendedWeatherConfigActivity() {

    override fun widgetKey(appWidgetId: Int) = "appwidget_extended_weather_$appWidgetId"

    override fun providerClass(): Class<out AppWidgetProvider> = ExtendedWeatherWidgetProvider::class.java
}
