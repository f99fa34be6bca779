package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One entry of a one-call "alerts" array. start and end hold epoch seconds; any key missing from
 * the payload leaves its field null.
 */
@Keep
data class Alert(
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("start") val start: Long? = null,
    @SerializedName("end") val end: Long? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("tags") val tags: List<String>? = null
) : Serializable {

    /** start as a Date, or null when start is missing. */
    val startDate: Date?
        get() = start?.let { Date(it * 1000) }

    /** end as a Date, or null when end is missing. */
    val endDate: Date?
        get() = end?.let { Date(it * 1000) }

    /**
     * True while the alert has both times and its end is still in the future, read against the
     * clock on each call. An alert that has not started yet counts as active.
     */
    val isActive: Boolean
        get() = start != null && endDate?.after(Date()) == true

    companion object {
        private const val serialVersionUID = -24L
    }
}
