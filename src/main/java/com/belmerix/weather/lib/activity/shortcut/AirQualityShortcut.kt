/*
 * Shortcut button for a forecast location that opens the maps screen at the location's latitude
 * and longitude. It passes 3 as the final argument to the maps intent factory, where sibling
 * shortcuts pass 1, 2 and 4.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.model.ForecastLocation

class AirQualityShortcut(
        val location: ForecastLocation
) : ShortcutButtonImpl.ShortcutButtonBase() {

    override val iconRes = R.drawable.ic_air_filter_white_24dp

    override val labelRes = R.string.air_quality

    override fun createIntent(context: Context): Intent {
        return WeatherMapsActivity.intentFactory.createIntent(context, location.lat, location.lon, 3)
    }
}
