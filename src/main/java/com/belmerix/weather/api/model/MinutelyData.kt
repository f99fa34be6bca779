package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a one-call "minutely" array. A missing "precipitation" key leaves it null.
 */
@Keep
data class MinutelyData(
    @SerializedName("precipitation") val precipitation: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -23L
    }
}
