/*
 * Shortcut button, tinted red, that opens the alerts screen for one forecast location using its id
 * and coordinates, and shows the number of alerts in that location's current forecast as a badge.
 */
package com.belmerix.weather.lib.activity.shortcut

import android.content.Context
import android.content.Intent
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.model.ForecastLocation

class AlertsShortcut(
        val location: ForecastLocation
) : ShortcutButtonImpl.ShortcutButtonBase() {

    override val iconRes = R.drawable.ic_warning_white_24dp

    override val labelRes = R.string.alerts

    override val colorRes = R.color.md_red_500

    override fun createIntent(context: Context): Intent {
        return WeatherAlertsActivity.intentFactory.createIntent(context, location.id, location.lat, location.lon)
    }

    /**
     * Null when the location has no forecast or the forecast has no alert list, so a missing list
     * differs from an empty one, which gives 0.
     */
    override fun getBadgeCount(): Int? {
        return location.forecast?.alertsList?.size
    }

    /**
     * Adds location to the base check of class, icon and label, so alert shortcuts for two
     * locations are never equal; hashCode mixes location in so equal objects still share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertsShortcut) return false
        if (!super.equals(other)) return false
        if (location != other.location) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }
}
