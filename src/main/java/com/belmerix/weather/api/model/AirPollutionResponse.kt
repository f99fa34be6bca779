/*
 * Holds the air-pollution response Gson builds from JSON: a coordinate and a list of timed
 * readings, each with an index and a map of named component values. Gson sets fields by
 * reflection, so a missing key leaves the default shown here. All four classes define equals and
 * hashCode over every field, so equal data compares equal, and all four are Serializable.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AirPollutionResponse : Serializable {
    @SerializedName("coord")
    private val coord: Coord? = null

    @SerializedName("list")
    val list: List<AirPollutionItem?>? = null

    override fun toString(): String {
        return "AirPollutionData(coord=$coord, list=" + list + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AirPollutionResponse) return false
        if (coord != other.coord) return false
        if (list != other.list) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, which matches equals treating two nulls as equal.
        var result = coord?.hashCode() ?: 0
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }

    class Coord : Serializable {
        @SerializedName("lat")
        private var lat = 0.0

        @SerializedName("lon")
        private var lon = 0.0

        override fun toString(): String {
            return "Coord(lat=$lat, lon=$lon)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Coord) return false
            if (lat != other.lat) return false
            if (lon != other.lon) return false
            return true
        }

        override fun hashCode(): Int {
            var result = lat.hashCode()
            result = 31 * result + lon.hashCode()
            return result
        }
    }

    class AirPollutionItem : Serializable {
        @SerializedName("main")
        var main: AirPollutionMain? = null

        @SerializedName("components")
        var components: Map<String, Double>? = null

        /**
         * Stays 0 when the JSON lacks dt; the same holds for aqi.
         */
        @SerializedName("dt")
        var dt: Long = 0

        override fun toString(): String {
            return "Reading(main=$main, components=$components, dt=$dt)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AirPollutionItem) return false
            if (main != other.main) return false
            if (components != other.components) return false
            if (dt != other.dt) return false
            return true
        }

        override fun hashCode(): Int {
            var result = main?.hashCode() ?: 0
            result = 31 * result + (components?.hashCode() ?: 0)
            result = 31 * result + dt.hashCode()
            return result
        }
    }

    class AirPollutionMain : Serializable {
        @SerializedName("aqi")
        var aqi: Long = 0

        override fun toString(): String {
            return "Main(aqi=$aqi)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AirPollutionMain) return false
            if (aqi != other.aqi) return false
            return true
        }

        override fun hashCode(): Int {
            return aqi.hashCode()
        }
    }

    companion object {
        /**
         * Applies to the outer class only; the nested classes rely on computed IDs.
         */
        private const val serialVersionUID: Long = -83
    }
}
