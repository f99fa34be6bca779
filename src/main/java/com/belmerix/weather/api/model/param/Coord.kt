/*
 * Holds a latitude and a longitude read from the JSON keys "lat" and "lon", and either one stays
 * null if its key is missing.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coord(
    @SerializedName("lat")
    private val latitude: Double? = null,

    @SerializedName("lon")
    private val longitude: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -15032
    }
}
