/*
 * Shortcut button whose icon, label and target depend on type: either the live cams map for a
 * location or the weekly forecast screen for that location.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.WeeklyForecastActivity
import com.belmerix.weather.lib.activity.map.WeatherMapsActivity
import com.belmerix.weather.lib.model.ForecastLocation

class CamsOrWeeklyShortcut(
        val location: ForecastLocation,
        val type: Int
) : ShortcutButtonImpl.ShortcutButtonBase() {
    companion object {
        /**
         * Only CAMS is matched; any other type value, not just WEEKLY, yields the weekly icon,
         * label and intent.
         */
        const val CAMS = 0
        const val WEEKLY = 1
    }

    override val iconRes
        get() = when (type) {
            CAMS -> R.drawable.ic_videocam_white_24dp
            else -> R.drawable.ic_calendar_view_week_outline_24dp
        }

    override val labelRes
        get() = when (type) {
            CAMS -> R.string.live_cams
            else -> R.string.weekly
        }

    override fun createIntent(context: Context): Intent {
        return when (type) {
            // Passes 2 as the last argument to the maps factory, while the weekly branch instead
            // puts the location id under "forecast_location_id" for the weekly screen.
            CAMS -> WeatherMapsActivity.intentFactory.createIntent(context, location.lat, location.lon, 2)
            else -> Intent(context, WeeklyForecastActivity::class.java)
                    .putExtra("forecast_location_id", location.id)
        }
    }
}
