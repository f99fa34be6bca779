package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.ForecastData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A daily forecast response, also built from one-call data by UnifiedWeatherResponse. The "list"
 * key is read through [list]. Keys absent from the JSON stay null.
 */
@Keep
data class DailyWeatherForecast(
    @SerializedName("city") val city: City? = null,
    @SerializedName("cod") val cod: Int? = null,
    @SerializedName("list") private val data: List<ForecastData>? = null
) : Serializable {

    /** The days, in the order the response lists them. */
    val list: List<ForecastData>?
        get() = data

    companion object {
        private const val serialVersionUID = -28L
    }
}
