package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.FeelsLike
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.WeatherCondition
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One entry of a one-call "daily" array. Unlike [DataPoint], "temp" and "feels_like" are objects
 * with a value per part of the day, and "rain" and "snow" are plain volumes. Any key missing from
 * the payload leaves its field null.
 */
@Keep
data class DailyData(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null,
    @SerializedName("temp") val tempData: Temp? = null,
    @SerializedName("feels_like") val feelsLikeData: FeelsLike? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weatherList: List<WeatherCondition>? = null,
    @SerializedName("wind_speed") val windSpeed: Double? = null,
    @SerializedName("wind_deg") val windDegree: Double? = null,
    @SerializedName("clouds") val clouds: Double? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("rain") val rain: Double? = null,
    @SerializedName("snow") val snow: Double? = null,
    @SerializedName("pop") val precipitationProbability: Double? = null
) : Serializable {

    /**
     * "dt" holds epoch seconds, widened to Long before multiplying. Null dt gives null.
     */
    val date: Date?
        get() = dt?.toLong()?.times(1000)?.let { Date(it) }

    companion object {
        private const val serialVersionUID = -22L
    }
}
