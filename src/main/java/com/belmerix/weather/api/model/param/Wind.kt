/*
 * Gson-mapped wind block holding speed, deg and gust values, each nullable and left null when its
 * JSON key is absent.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Wind(
    @SerializedName("speed") val speed: Double? = null,
    @SerializedName("deg") val degree: Double? = null,
    @SerializedName("gust") val gust: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -96L
    }
}
