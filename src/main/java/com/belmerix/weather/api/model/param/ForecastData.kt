/*
 * Holds one forecast entry read by Gson from JSON, with temperatures nested as Temp and FeelsLike
 * objects and conditions as a list of WeatherCondition. Only temp, the condition list and the
 * derived date are public, and date builds a new java.util.Date from the private "dt" seconds on
 * every read.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ForecastData(
    @SerializedName("dt")
    private val timestamp: Int? = null,

    @SerializedName("sunrise")
    private val sunrise: Long? = null,

    @SerializedName("sunset")
    private val sunset: Long? = null,

    @SerializedName("temp")
    val temp: Temp? = null,

    @SerializedName("feels_like")
    private val feelsLike: FeelsLike? = null,

    @SerializedName("pressure")
    private val pressure: Double? = null,

    @SerializedName("humidity")
    private val humidity: Double? = null,

    @SerializedName("weather")
    val weatherList: List<WeatherCondition>? = null,

    @SerializedName("speed")
    private val speed: Double? = null,

    @SerializedName("deg")
    private val degree: Double? = null,

    @SerializedName("clouds")
    private val cloud: Double? = null,

    @SerializedName("uvi")
    private val uvi: Double? = null,

    @SerializedName("rain")
    private val rain: Double? = null,

    @SerializedName("snow")
    private val snow: Double? = null,

    @SerializedName("pop")
    private val precipitationProbability: Double? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -133695937049542
    }

    // "dt" holds seconds since the epoch
    val date:  Date?
        get() {
            // A null timestamp gives a null date.
            return timestamp?.let {
                // Widening to Long before multiplying keeps the result from overflowing Int:
                // 1,700,000,000 seconds becomes 1,700,000,000,000 milliseconds, far above Int's
                // maximum of about 2.1 billion.
                Date(timestamp.toLong()*1000)
            }
        }
}
