package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.WeatherData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An hourly forecast response, also built from one-call data by UnifiedWeatherResponse. The
 * "list" key is read through [dataList]. Keys absent from the JSON stay null.
 */
@Keep
data class HourlyWeatherForecast(
    @SerializedName("city") val city: City? = null,
    @SerializedName("cod") val cod: Int? = null,
    @SerializedName("list") private val data: List<WeatherData>? = null
) : Serializable {

    /** The hours, in the order the response lists them. */
    val dataList: List<WeatherData>?
        get() = data

    companion object {
        private const val serialVersionUID = -29L
    }
}
