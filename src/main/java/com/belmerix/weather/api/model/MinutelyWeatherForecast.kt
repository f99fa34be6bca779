package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Minute-by-minute precipitation for a city, built from one-call data by UnifiedWeatherResponse.
 * Keys absent from the JSON stay null.
 */
@Keep
data class MinutelyWeatherForecast(
    @SerializedName("city") val data: City? = null,
    @SerializedName("cod") val cod: Int? = null,
    @SerializedName("list") val weatherList: List<MinutelyData>? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -30L
    }
}
