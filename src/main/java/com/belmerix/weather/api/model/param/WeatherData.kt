/*
 * Gson-mapped record for one weather reading or forecast entry, with every field nullable so that
 * absent JSON keys stay null. It gathers the nested blocks for temperature, condition list,
 * clouds, rain, snow, wind and system data, and it turns the dt timestamp into a Date only when
 * asked.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class WeatherData(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("main") val mainData: Main? = null,
    @SerializedName("temp") val tempData: Temp? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weatherList: List<Weather>? = null,
    @SerializedName("clouds") val cloudData: Cloud? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("rain") val rainData: Rain? = null,
    @SerializedName("snow") val snowData: Snow? = null,
    @SerializedName("pop") val precipitationProbability: Double? = null,
    @SerializedName("wind") val windData: Wind? = null,
    @SerializedName("sys") val systemData: System? = null,
    @SerializedName("dt_txt") val dateTimeText: String? = null
) : Serializable {

    /**
     * Treats dt as seconds and multiplies by 1000 after toLong, so large values cannot overflow
     * Int; dt 1000 gives Date(1000000), and a null dt yields null.
     */
    val date: Date?
        get() = dt?.toLong()?.times(1000)?.let { Date(it) }

    companion object {
        private const val serialVersionUID = -56L
    }
}
