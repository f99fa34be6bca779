/*
 * Holds one weather alert as Gson reads it from JSON, with each constructor property bound to the
 * key in its @SerializedName, and as Java serialization writes it through Serializable. Only the
 * effective and expiry times, the description and the headline are public. The other values stay
 * private and reach outside code only through what the data class generates, such as equals,
 * hashCode and toString.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Times are plain Long numbers with no conversion here, polygon nests doubles two lists deep, and
 * multiPolygon nests them three deep.
 */
data class WeatherAlert(
    @SerializedName("id")
    private val id: String,

    @SerializedName("dateSent")
    private val dateSent: Long,

    @SerializedName("dateEffective")
    val dateEffective: Long,

    @SerializedName("dateOnset")
    private val dateOnset: Long,

    @SerializedName("dateExpires")
    val dateExpires: Long,

    @SerializedName("areaDescription")
    private val areaDescription: String?,

    @SerializedName("severity")
    private val severity: String?,

    @SerializedName("certainty")
    private val certainty: String?,

    @SerializedName("urgency")
    private val urgency: String?,

    @SerializedName("senderName")
    private val senderName: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("instruction")
    private val instruction: String?,

    @SerializedName("response")
    private val response: String?,

    @SerializedName("event")
    private val event: String?,

    @SerializedName("headline")
    val headline: String?,

    @SerializedName("nwsHeadline")
    private val nwsHeadline: List<String>?,

    @SerializedName("polygon")
    private val polygon: List<List<Double>>?,

    @SerializedName("multiPolygon")
    private val multiPolygon: List<List<List<Double>>>,

    @SerializedName("affectedZoneIDs")
    private val affectedZoneIDs: List<Any>
) : Serializable {
    companion object {
        /**
         * Changing this number makes alerts serialized under the old value fail to deserialize
         * with an InvalidClassException.
         */
        private const val serialVersionUID: Long = -57
    }
}
