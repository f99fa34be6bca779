/*
 * Builds a static map request URL for one location. toString adds a marker at latitude and
 * longitude, then size, scale, terrain type and key. It then adds either a path drawn from points
 * or a center, and finally the fixed zoom. The public fields can be changed at any time before
 * toString, which reads them on each call.
 */
package com.belmerix.weather.lib.util

import android.net.Uri
import android.support.v4.media.e_2
import com.facebook.appevents.iap.k

/**
 * Builds the url to get a custom static map image for a particular area
 */
class StaticMapUrl(
    private val apiKey: String, private val latitude: Double,
    private val longitude: Double
) {
    private val zoom: Int = 5

    var points: List<Pair<Double, Double>>? = null
    var markerIconUrl = "https://firebasestorage.googleapis.com/v0/b/weather---android.appspot.com/o/hurricane_icon_small.png?alt=media"
    var size = "512x512"

    var scale = "1"

    override fun toString(): String {
        val builder = Uri.parse("https://maps.googleapis.com/maps/api/staticmap")
            .buildUpon()
            .appendQueryParameter(
                "markers", e_2.k("anchor:center|icon:")
                    .append(markerIconUrl)
                    .append('|')
                    .append(latitude)
                    .append(',')
                    .append(longitude)
                    .toString())
            .appendQueryParameter(
                "size", size)
            .appendQueryParameter(
                "scale", scale)
            .appendQueryParameter(
                "maptype", "terrain")
            .appendQueryParameter(
                "sensor", "true")
            .appendQueryParameter(
                "key", apiKey)

        // A non-empty points list is drawn as one path. A null or empty list centers the map on
        // the marker location instead.
        points?.let {
            if (it.isNotEmpty()) {
                val pathBuilder =
                    StringBuilder("color:0xFFFFFF33|fillcolor:0xFF000033|weight:2")
                val encodedPointsBuilder = e_2.k("|enc:")
                val encodedPoints = mutableListOf<String>()
                var lastLatitude = 0
                var lastLongitude = 0

                // Each point is stored as deltas from the previous one, second component first
                for ((itemLatitude, itemLongitude) in it) {
                    // Coordinates are scaled by 100000 and truncated toward zero, so 12.345678
                    // becomes 1234567 and -1.000009 becomes -100000. The first point's deltas are
                    // taken from 0, so they equal its scaled values.
                    val roundedLatitude = (itemLatitude * 1e5).toInt()
                    val roundedLongitude = (itemLongitude * 1e5).toInt()
                    val diffLatitude = roundedLongitude - lastLatitude
                    val diffLongitude = roundedLatitude - lastLongitude

                    encodedPoints.add(k.a(diffLatitude))
                    encodedPoints.add(k.a(diffLongitude))

                    lastLatitude = roundedLongitude
                    lastLongitude = roundedLatitude
                }

                // The encoded deltas are joined with no separator after the "|enc:" prefix and
                // appended to the style text.
                val allPoints = encodedPointsBuilder.append(encodedPoints.joinToString("")).toString()

                builder.appendQueryParameter("path", pathBuilder.append(allPoints).toString())

            } else {
                builder.appendQueryParameter("center", "$latitude,$longitude")
            }
        } ?: builder.appendQueryParameter("center", "$latitude,$longitude")

        // Zoom stays 5 whether a path or a center was added.
        return builder.appendQueryParameter("zoom", zoom.toString())
            .build()
            .toString()
    }
}
