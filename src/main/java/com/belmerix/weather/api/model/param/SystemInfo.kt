package com.belmerix.weather.api.model.param

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "sys" object of a current weather response. Every field defaults to null, so an absent key
 * never fails parsing.
 */
@Keep
data class SystemInfo(
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("sunrise") val sunrise: Int? = null,
    @SerializedName("sunset") val sunset: Int? = null
) : Serializable {

    companion object {
        /**
         * Keep this fixed, or older serialized instances stop deserializing.
         */
        private const val serialVersionUID = -103L
    }
}
