/*
 * Draws one storm on a Google map: a translucent polygon for its error cone, a line for its past
 * track, an icon marker for each forecast point and one for the current position, then moves the
 * camera to fit. The storm arrives as a serialized fragment argument under the key "storm", and
 * all drawing waits for onMapReady. Each marker carries a multi-line snippet from buildSnippet,
 * shown through a custom two-line info window, and createIcon turns the storm category into a
 * scaled bitmap. Any exception during drawing is swallowed, leaving whatever was already added on
 * the map.
 */
package com.belmerix.weather.lib.activity.storms

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.app.weather.radar.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.belmerix.weather.api.model.HurricaneResponse.Hurricane
import com.belmerix.weather.lib.activity.map.BaseMapFragment
import com.belmerix.weather.lib.util.WeatherMappings
import java.text.DateFormat
import java.util.Date

class StormMapFragment : BaseMapFragment() {
    /**
     * Shared by all forecast markers to format their timestamps as a short date and short time in
     * the device's default locale.
     */
    val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)


    /**
     * Builds the snippet one line per known fact; for heading "NW", speed 12.0 and wind 85.0 it
     * yields the type line, then "Movement: NW @ 12.0 MPH" and "Max Wind: 85.0 MPH", while a null
     * heading or a null speed drops the whole movement line.
     */
    private fun buildSnippet(
        stormCat: String?,
        movementHeading: String?,
        movementSpeed: Double?,
        maxWindMPH: Double?,
    ): String {
        val builder = StringBuilder()
            .append("Type: ")
            .append(getString(WeatherMappings.hurricaneCategoryText(stormCat)))

        if (movementHeading != null && movementSpeed != null) {
            builder.append('\n')
            builder.append("Movement: ")
                .append(movementHeading)
                .append(" @ ")
                .append(movementSpeed)
                .append(" MPH")
        }

        if (maxWindMPH != null) {
            builder.append('\n')
            builder.append("Max Wind: ")
                .append(maxWindMPH)
                .append(" MPH")
        }

        return builder.toString()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        // Everything below runs inside runCatching, so a failed cast, a missing view id or an
        // empty bounds builder stops the drawing quietly instead of crashing the fragment.
        runCatching {
            googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                // Returning a full view here replaces the whole default window frame, so
                // getInfoContents is not consulted while this returns non-null.
                override fun getInfoWindow(marker: Marker): View? {
                    val view = View.inflate(requireActivity(), R.layout.info_window_two_line, null)
                    val title: TextView = view.findViewById<TextView>(R.id.title)!!
                    title.text = marker.title
                    val snippet: TextView = view.findViewById<TextView>(R.id.snippet)!!
                    snippet.text = marker.snippet
                    return view
                }

                override fun getInfoContents(marker: Marker): View? {
                    return null
                }
            })

            // Without a "storm" argument nothing is drawn and the camera stays where it was.
            arguments?.getSerializable("storm")?.let { it as Hurricane }?.apply {
                val bounds: LatLngBounds.Builder = LatLngBounds.builder()
                val builder = PolygonOptions().apply {
                    // Colors are ARGB ints with alpha 0x33, so the white outline and the red fill
                    // are mostly transparent.
                    strokeColor(0x33FFFFFF.toInt())
                    fillColor(0x33FF0000.toInt())
                }
                // Only the first ring of the cone is used; each pair is stored longitude first, so
                // index 1 becomes latitude and index 0 longitude.
                errorCones?.coordinates?.get(0)?.forEach {
                    val point = LatLng(it[1], it[0])
                    builder.add(point)
                    bounds.include(point)
                }

                // A shape with no points is not added; the same check guards the track line below.
                if ((builder.points?.size ?: 0) > 0) {
                    googleMap.addPolygon(builder)
                }

                val lineBuilder = PolylineOptions().apply {
                    color(0x33FFFFFF.toInt())
                }

                // Track entries missing either coordinate are skipped, so the line joins only the
                // complete points.
                track?.forEach {
                    it.loc?.lat?.let { lat ->
                        it.loc?.long?.let { lng ->
                            val point = LatLng(lat, lng)
                            lineBuilder.add(point)
                            bounds.include(point)
                        }
                    }
                }

                if ((lineBuilder.points?.size ?: 0) > 0) {
                    googleMap.addPolyline(lineBuilder)
                }

                // Forecast points are not added to bounds, so the camera fits the cone, track and
                // current position and may leave later forecast markers off screen.
                forecast?.forEach {
                    val lat = it.loc?.lat
                    val lng = it.loc?.long
                    if (lat != null && lng != null) {
                        // Points without a timestamp get no marker; inside apply, this is the
                        // timestamp in seconds, multiplied by 1000 for the milliseconds Date
                        // expects.
                        it.timestamp?.apply {
                            googleMap.addMarker(
                                MarkerOptions()
                                    .position(LatLng(lat, lng))
                                    .icon(createIcon(it.details?.stormCat))
                                    .anchor(0.5f, 0.5f)
                                    .title(dateFormat.format(Date(this * 1000)))
                                    .snippet(
                                        buildSnippet(
                                            stormCat = it.details?.stormCat,
                                            movementHeading = it.details?.movement?.direction,
                                            movementSpeed = it.details?.movement?.speedMPH,
                                            maxWindMPH = it.details?.windSpeedMPH
                                        )
                                    )
                            )
                        }
                    }
                }

                // The current position marker opens its info window at once, and its title depends
                // on whether the storm is still active.
                currentPosition?.let { last ->
                    val lat = last.loc?.lat
                    val lng = last.loc?.long
                    if (lat != null && lng != null) {
                        bounds.include(LatLng(lat, lng))
                        googleMap.addMarker(
                            MarkerOptions()
                                .position(LatLng(lat, lng))
                                .icon(createIcon(last.details?.stormCat))
                                .anchor(0.5f, 0.5f)
                                .title(if (isActive) getString(R.string.current_conditions) else getString(R.string.last_conditions))
                                .snippet(
                                    buildSnippet(
                                        stormCat = last.details?.stormCat,
                                        movementHeading = last.details?.movement?.direction,
                                        movementSpeed = last.details?.movement?.speedMPH,
                                        maxWindMPH = last.details?.windSpeedMPH
                                    )
                                )
                        )?.showInfoWindow()
                    }
                }

                // bounds.build() throws when no point was included, which happens when the cone,
                // track and current position all lack coordinates; runCatching absorbs it and the
                // camera does not move.
                var padding = 24
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        bounds.build(),
                        com.facebook.internal.e_2.f(padding)
                    )
                )
            }
        }
    }

    /**
     * Scales the category icon to a 100 by 100 pixel bitmap; a missing drawable fails on the
     * non-null assertion, and requireActivity fails if the fragment is detached.
     */
    private fun createIcon(stormCat: String?): BitmapDescriptor {
        val context = requireActivity()
        val drawable = ContextCompat.getDrawable(
            context,
            WeatherMappings.hurricaneCategoryIcon(stormCat)
        )
        val height = 100
        val width = 100

        return BitmapDescriptorFactory.fromBitmap(drawable!!.toBitmap(width, height))
    }

    companion object
}
