/*
 * Gson model of a hurricane feed, rooted at HurricaneResponse, which holds a list of Hurricane
 * records. Each Hurricane branches into a profile, a current position, track and forecast point
 * lists, and an error cone; all of these are built from the nested classes below. @SerializedName
 * ties each property to its JSON key, so renaming a Kotlin property does not change parsing. Every
 * class implements Serializable because Java serialization of the root needs every reachable
 * object to be serializable; a new nested class without it makes that serialization throw.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.sql.Timestamp

/**
 * Gson fills properties by reflection and does not enforce Kotlin nullability, so a missing
 * "hurricanes" key leaves null in this non-null list.
 */
data class HurricaneResponse(
    @SerializedName("hurricanes")
    val hurricanes: List<Hurricane>
) : Serializable {
    /**
     * Profile, positions, point lists and cones are nullable so a storm with only partial data
     * still parses. isActive here and in HurricaneProfile come from separate JSON keys and can
     * disagree. As a data class, two instances are equal only if their whole nested trees are
     * equal.
     */
    data class Hurricane(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("lambdaFetchTimestamp")
        val lambdaFetchTimestamp: Timestamp,
        @SerializedName("category")
        val category: String,
        @SerializedName("birthTimestamp")
        val birthTimestamp: Timestamp,
        @SerializedName("profile")
        val profile: HurricaneProfile?,
        @SerializedName("currentPosition")
        val currentPosition: HurricaneData?,
        @SerializedName("track")
        val track: List<HurricaneData>?,
        @SerializedName("forecast")
        val forecast: List<HurricaneData>?,
        @SerializedName("error_cones")
        val errorCones: HurricaneErrorCone?,
        @SerializedName("isActive")
        val isActive: Boolean
    ) : Serializable

    /**
     * Summary of a storm's whole life. lifespan, windSpeed and pressure are non-null nested
     * objects, while the basin and maximum-type fields may be absent.
     */
    data class HurricaneProfile(
        @SerializedName("basinOrigin")
        val basinOrigin: String?,
        @SerializedName("basinCurrent")
        val basinCurrent: String?,
        @SerializedName("basins")
        val basins: List<String>,
        @SerializedName("name")
        val name: String,
        @SerializedName("year")
        val year: Int,
        @SerializedName("event")
        val event: Int,
        @SerializedName("isActive")
        val isActive: Boolean,
        @SerializedName("lifespan")
        val lifespan: HurricaneLifespan,
        @SerializedName("maxStormType")
        val maxStormType: String?,
        @SerializedName("maxStormCat")
        val maxStormCat: String?,
        @SerializedName("windSpeed")
        val windSpeed: HurricaneWindSpeed,
        @SerializedName("pressure")
        val pressure: HurricanePressure,
        @SerializedName("boundingBox")
        val boundingBox: List<Double>,
        @SerializedName("tz")
        val tz: String
    ) : Serializable

    /**
     * Each moment appears both as a Long and as an ISO string. Only endTimestamp is nullable, so a
     * storm with no end can still carry an end string.
     */
    data class HurricaneLifespan(
        @SerializedName("startTimestamp")
        val startTimestamp: Long,
        @SerializedName("startDateTimeISO")
        val startDateTimeISO: String,
        @SerializedName("endTimestamp")
        val endTimestamp: Long?,
        @SerializedName("endDateTimeISO")
        val endDateTimeISO: String
    ) : Serializable

    /**
     * The peak wind is stored in knots, km/h and mph side by side, so callers read the unit they
     * need instead of converting.
     */
    data class HurricaneWindSpeed(
        @SerializedName("maxKTS")
        val maxKTS: Double,
        @SerializedName("maxKPH")
        val maxKPH: Double,
        @SerializedName("maxMPH")
        val maxMPH: Double,
        @SerializedName("maxTimestamp")
        val maxTimestamp: Long,
        @SerializedName("maxDateTimeISO")
        val maxDateTimeISO: String
    ) : Serializable

    /**
     * The lowest pressure is stored in both millibars and inches, with the time it was reached.
     */
    data class HurricanePressure(
        @SerializedName("minMB")
        val minMB: Double,
        @SerializedName("minIN")
        val minIN: Double,
        @SerializedName("minTimestamp")
        val minTimestamp: Long,
        @SerializedName("minDateTimeISO")
        val minDateTimeISO: String
    ) : Serializable

    /**
     * One shape serves currentPosition, every track point and every forecast point, so past and
     * predicted points are read the same way.
     */
    data class HurricaneData(
        @SerializedName("location")
        val location: HurricaneLocation,
        @SerializedName("details")
        val details: HurricaneDetails?,
        @SerializedName("timestamp")
        val timestamp: Long?,
        @SerializedName("dateTimeISO")
        val dateTimeISO: String,
        @SerializedName("loc")
        val loc: HurricaneLoc?
    ) : Serializable

    /**
     * coordinates is an untyped list of Doubles, so the order of its numbers is fixed only by the
     * JSON it is parsed from.
     */
    data class HurricaneLocation(
        @SerializedName("type")
        val type: String,
        @SerializedName("coordinates")
        val coordinates: List<Double>
    ) : Serializable

    /**
     * Both long and lat are nullable, so either may be absent even when location is present.
     */
    data class HurricaneLoc(
        @SerializedName("long")
        val long: Double?,
        @SerializedName("lat")
        val lat: Double?,
    ) : Serializable

    /**
     * Sustained wind and pressure are non-null, while gust speeds and movement may be missing.
     */
    data class HurricaneDetails(
        @SerializedName("basin")
        val basin: String,
        @SerializedName("stormType")
        val stormType: String,
        @SerializedName("stormCat")
        val stormCat: String,
        @SerializedName("stormName")
        val stormName: String,
        @SerializedName("stormShortName")
        val stormShortName: String,
        @SerializedName("advisoryNumber")
        val advisoryNumber: String,
        @SerializedName("movement")
        val movement: HurricaneMovement?,
        @SerializedName("windSpeedKTS")
        val windSpeedKTS: Double,
        @SerializedName("windSpeedKPH")
        val windSpeedKPH: Double,
        @SerializedName("windSpeedMPH")
        val windSpeedMPH: Double,
        @SerializedName("gustSpeedKTS")
        val gustSpeedKTS: Double?,
        @SerializedName("gustSpeedKPH")
        val gustSpeedKPH: Double?,
        @SerializedName("gustSpeedMPH")
        val gustSpeedMPH: Double?,
        @SerializedName("pressureMB")
        val pressureMB: Double,
        @SerializedName("pressureIN")
        val pressureIN: Double
    ) : Serializable

    /**
     * Heading is given as degrees and as a direction string, and speed in three units.
     */
    data class HurricaneMovement(
        @SerializedName("directionDEG")
        val directionDEG: Double,
        @SerializedName("direction")
        val direction: String,
        @SerializedName("speedKTS")
        val speedKTS: Double,
        @SerializedName("speedKPH")
        val speedKPH: Double,
        @SerializedName("speedMPH")
        val speedMPH: Double
    ) : Serializable

    /**
     * coordinates nests three list levels deep; JSON with a different depth makes Gson fail to
     * parse the response.
     */
    data class HurricaneErrorCone(
        @SerializedName("type")
        val type: String,
        @SerializedName("coordinates")
        val coordinates: List<List<List<Double>>>
    ) : Serializable
}
