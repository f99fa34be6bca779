package com.belmerix.weather.api.model.param

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a one-call "weather" array. It carries the same keys as [Weather]; a missing key
 * leaves its field null.
 */
@Keep
data class WeatherCondition(
    @SerializedName("id") val conditionId: Int? = null,
    @SerializedName("main") val mainInfo: String? = null,
    @SerializedName("description") val moreInfo: String? = null,
    @SerializedName("icon") val iconCode: String? = null
) : Serializable {

    companion object {
        /**
         * Keep this fixed, or older serialized instances stop deserializing.
         */
        private const val serialVersionUID = -113L
    }

    /** Text for the condition code, from the same table as [Weather]; the code must be set. */
    val conditionDescription: String
        get() = Weather(conditionId = conditionId).conditionDescription
}
