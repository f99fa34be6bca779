/*
 * Gives the base config activity a key for each widget id, such as "appwidget_shortcut_weather_7"
 * for id 7, and the shortcut weather provider class.
 */
package com.belmerix.weather.lib.appwidget

import android.appwidget.AppWidgetProvider

class ShortcutWeatherConfigActivity : BaseShortcutWeatherConfigActivity() {

    override fun widgetKey(appWidgetId: Int) = "appwidget_shortcut_weather_$appWidgetId"

    override fun providerClass(): Class<out AppWidgetProvider> = ShortcutWeatherWidgetProvider::class.java
}
