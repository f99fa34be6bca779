/*
 * Wraps the single JSON value under "all" as a nullable Double, which is null when the key is
 * absent.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cloud(
    @SerializedName("all")
    private val cloud: Double? = null
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -4320251
    }
}
