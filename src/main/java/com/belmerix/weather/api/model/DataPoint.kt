package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.Rain
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.WeatherCondition
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One reading of a one-call forecast: the "current" object or an entry of "hourly". Here "temp"
 * is a single number, and "rain" and "snow" are objects with "1h" volumes. Any key missing from
 * the payload leaves its field null.
 */
@Keep
data class DataPoint(
    @SerializedName("dt") val timestamp: Int? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null,
    @SerializedName("temp") val temperature: Double? = null,
    @SerializedName("feels_like") val feelsLike: Double? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("clouds") val clouds: Double? = null,
    @SerializedName("visibility") val visibility: Int? = null,
    @SerializedName("wind_speed") val windSpeed: Double? = null,
    @SerializedName("wind_deg") val windDegree: Double? = null,
    @SerializedName("wind_gust") val windGust: Double? = null,
    @SerializedName("pop") val precipitationProbability: Double? = null,
    @SerializedName("rain") val rainData: Rain? = null,
    @SerializedName("snow") val snowData: Snow? = null,
    @SerializedName("weather") val weatherList: List<WeatherCondition>? = null
) : Serializable {

    /**
     * "dt" is taken as epoch seconds and widened to Long before multiplying, so the millisecond
     * value cannot overflow Int. Null dt gives null.
     */
    val date: Date?
        get() = timestamp?.toLong()?.times(1000)?.let { Date(it) }

    /** True when the reading has a "rain" object, whatever volumes it holds. */
    fun hasRainData(): Boolean = rainData != null

    /** True when the reading has a "snow" object, whatever volumes it holds. */
    fun hasSnowData(): Boolean = snowData != null

    companion object {
        private const val serialVersionUID = -21L
    }
}
