/*
 * Groups four feels-like temperatures, keyed by part of the day, as nullable Doubles. Only the day
 * value is public, and the night, evening and morning values stay private to this class.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeelsLike(
    @SerializedName("day")
    val tempDay: Double? = null,

    @SerializedName("night")
    private val tempNight: Double? = null,

    @SerializedName("eve")
    private val tempEvening: Double? = null,

    @SerializedName("morn")
    private val tempMorning: Double? = null
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -64
    }
}
