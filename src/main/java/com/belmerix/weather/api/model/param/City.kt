/*
 * Describes a city read by Gson from JSON, with its coordinates nested as a Coord object under
 * "coord". Every property defaults to null, so Kotlin generates a no-argument constructor, and any
 * key missing from the JSON leaves its property null.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class City(
    @SerializedName("id")
    private val id: Int? = null,

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("coord")
    private val coordData: Coord? = null,

    @SerializedName("country")
    private val countryCode: String? = null,

    @SerializedName("population")
    private val population: Long? = null,

    @SerializedName("timezone")
    private val timezone: Long? = null,

    @SerializedName("sunrise")
    private val sunrise: Long? = null,

    @SerializedName("sunset")
    private val sunset: Long? = null

) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -2094811
    }
}
