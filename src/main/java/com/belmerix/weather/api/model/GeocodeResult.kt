package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One place from a reverse geocode response. It is Serializable because ForecastLocation writes
 * each result into a Parcel with writeSerializable.
 */
@Keep
data class GeocodeResult(
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -25L
    }
}
