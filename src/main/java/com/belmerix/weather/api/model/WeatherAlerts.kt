/*
 * Wraps the alerts under the JSON key "alerts" and defaults to an empty list when none is given.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherAlerts(
    @SerializedName("alerts")
    private val alerts: List<WeatherAlert> = arrayListOf()
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -94
    }
}
