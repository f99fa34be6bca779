/*
 * Gson-mapped system block of a reading, with every field nullable; sunrise and sunset stay raw
 * Int values and get no Date conversion like the one WeatherData.date offers.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class System(
    @SerializedName("type") val type: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("message") val message: Double? = null,
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("sunrise") val sunrise: Int? = null,
    @SerializedName("sunset") val sunset: Int? = null,
    @SerializedName("pod") val pod: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -102L
    }
}
