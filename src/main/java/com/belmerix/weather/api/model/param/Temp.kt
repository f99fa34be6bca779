/*
 * Gson-mapped temperatures for parts of a day plus a minimum and maximum, read from keys such as
 * day, min and morn; any key that is missing leaves null.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Temp(
    @SerializedName("day") val tempDay: Double? = null,
    @SerializedName("min") val tempMin: Double? = null,
    @SerializedName("max") val tempMax: Double? = null,
    @SerializedName("night") val tempNight: Double? = null,
    @SerializedName("eve") val tempEvening: Double? = null,
    @SerializedName("morn") val tempMorning: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -38L
    }
}
