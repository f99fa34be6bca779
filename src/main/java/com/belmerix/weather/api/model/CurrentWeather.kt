package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.Main
import com.belmerix.weather.api.model.param.Rain
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.SystemInfo
import com.belmerix.weather.api.model.param.WeatherCondition
import com.belmerix.weather.api.model.param.Wind
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A current weather response, also built from one-call data by UnifiedWeatherResponse. Every
 * parameter has a default, so a no-arg constructor exists and keys absent from the JSON stay null.
 * The "name" and "main" keys are read through [cityName] and [mainData].
 */
@Keep
data class CurrentWeather(
    @SerializedName("dt") val timestamp: Int? = null,
    @SerializedName("rain") val rain: Rain? = null,
    @SerializedName("snow") val snow: Snow? = null,
    @SerializedName("coord") val coord: Coord? = null,
    @SerializedName("weather") val weather: List<WeatherCondition>? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("cod") val cod: Int? = null,
    @SerializedName("main") private val main: Main? = null,
    @SerializedName("clouds") val clouds: Cloud? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("rain_prediction") val rainPrediction: String? = null,
    /** Shift from UTC in seconds. */
    @SerializedName("timezone") val timezone: Long? = null,
    @SerializedName("sys") val dataSystem: SystemInfo? = null,
    @SerializedName("visibility") val visibility: Int? = null,
    @SerializedName("wind") private val _wind: Wind? = null
) : Serializable {

    /** The city name, from the "name" key. */
    val cityName: String?
        get() = name

    /** Temperatures, pressure and humidity, from the "main" key. */
    val mainData: Main?
        get() = main

    companion object {
        private const val serialVersionUID = -27L
    }
}
