/*
 * Holds a temperature with its minimum and maximum and related measurements from JSON, each as a
 * nullable Double that defaults to null. Only temp, tempMin and tempMax are public, while
 * feels-like, pressure, sea and ground level, humidity and temp_kf stay private.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Main(
    @SerializedName("temp")
    val temp: Double? = null,

    @SerializedName("feels_like")
    private val feelsLike: Double? = null,

    @SerializedName("temp_min")
    val tempMin: Double? = null,

    @SerializedName("temp_max")
    val tempMax: Double? = null,

    @SerializedName("pressure")
    private val pressure: Double? = null,

    @SerializedName("sea_level")
    private val seaLevel: Double? = null,

    @SerializedName("grnd_level")
    private val groundLevel: Double? = null,

    @SerializedName("humidity")
    private val humidity: Double? = null,

    @SerializedName("temp_kf")
    private val tempKf: Double? = null
) : Serializable {
    companion object{
        private const val serialVersionUID: Long = -6
    }
}
