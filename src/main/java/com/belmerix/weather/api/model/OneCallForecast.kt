package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A one-call response. It is stored in Room as Gson JSON (see Converters) and written into a
 * Parcel with writeSerializable, so every type it holds is Serializable. Any key missing from the
 * payload leaves its field null.
 */
@Keep
data class OneCallForecast(
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("lon") val longitude: Double? = null,
    /** Shift from UTC in seconds. */
    @SerializedName("timezone_offset") val timezoneOffset: Long? = null,
    @SerializedName("current") val currentData: DataPoint? = null,
    @SerializedName("minutely") val minutelyList: List<MinutelyData>? = null,
    @SerializedName("hourly") val hourlyList: List<DataPoint>? = null,
    @SerializedName("daily") val dailyList: List<DailyData>? = null,
    @SerializedName("alerts") val alertsList: List<Alert>? = null
) : Serializable {

    companion object {
        private const val serialVersionUID = -26L
    }
}
