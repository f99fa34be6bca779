/*
 * Gson-mapped rain volumes read from the JSON keys 1h and 3h, where each one stays null when its
 * key is missing.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Rain(
    @SerializedName("1h") val precipVol1h: Double? = null,
    @SerializedName("3h") val precipVol3h: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -629125L
    }
}
