/*
 * Gathers the callbacks a weather screen handles into one interface. It inherits shortcut,
 * storm-selection and news-article events, and adds forecast refresh, coordinate and query
 * changes, and handlers that take a nullable View for adding or changing locations, sharing and
 * the AQI and UV dialogs.
 */
package com.belmerix.weather.lib.activity

import android.view.View
import com.belmerix.weather.lib.activity.bindings.ShortcutBinder
import com.belmerix.weather.lib.activity.bindings.ShortcutListener
import com.belmerix.weather.lib.activity.news.NewsArticleListener
import com.belmerix.weather.lib.activity.storms.StormSelectionListener

interface WeatherActionListener : ShortcutListener, ShortcutBinder,
    StormSelectionListener, NewsArticleListener {

    fun refreshForecast()

    fun onCoordinatesChanged(latitude: Double, longitude: Double)

    fun onQueryChanged(query: String?)

    fun onAddLocation(view: View?)

    fun onChangeLocation(view: View?)

    fun onShareForecast(view: View?)

    fun onShowAQIndexDialog(view: View?)

    fun onShowUVIndexDialog(view: View?)
}
