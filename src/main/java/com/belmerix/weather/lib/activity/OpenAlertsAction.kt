/*
 * A no-argument function object that, when invoked, opens the weather alerts screen for one
 * location by passing its id, latitude and longitude to WeatherAlertsActivity's intent factory;
 * the details list uses it as the tap action of the header promo message.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.model.ForecastLocation

internal class OpenAlertsAction(private val activity: CustomContentActivity, private val location: ForecastLocation) : () -> Unit {
    override fun invoke() {
        activity.startActivity(WeatherAlertsActivity.intentFactory.createIntent(activity, location.id, location.lat, location.lon))
    }
}
