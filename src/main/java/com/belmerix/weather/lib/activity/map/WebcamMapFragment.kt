/*
 * Adds webcam markers to a Google map. Each time the camera settles, the visible bounds and capped
 * zoom go to WebCamsViewModel, and the result is observed by a WebCamsMarkerObserver built with
 * this fragment and the map. markers, keyed by webcam, is emptied along with the map markers when
 * webcams are toggled off. selectedMarker tracks the one marker that is dimmed and showing its
 * info window. Nothing loads until onMapReady has stored googleMap and installed the listeners.
 */
package com.belmerix.weather.lib.activity.map

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.app.weather.radar.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.belmerix.weather.lib.activity.cam.WebCamsViewModel
import com.belmerix.weather.lib.activity.cam.model.WebCamsResponse

abstract class WebcamMapFragment :
    BaseMapFragment() {
    protected val viewModel: WebCamsViewModel by viewModels()
    @JvmField
    var selectedMarker: Marker? = null
    protected var webcamsShown = false
    @JvmField
    val markers = HashMap<WebCamsResponse.WebCam, Marker>()

    /**
     * Returns the new state. Turning off removes every marker from the map and empties markers, so
     * turning on again loads the whole view afresh.
     */
    fun toggleWebcams(): Boolean {
        webcamsShown = !webcamsShown
        if (webcamsShown) {
            loadWebcamsInView()
        } else {
            markers.values.forEach { marker -> marker.remove() }
            markers.clear()
        }
        return webcamsShown
    }

    fun loadWebcamsInView() {
        googleMap?.let { googleMap ->
            googleMap.projection.visibleRegion.latLngBounds.let { latLngBounds ->
                val north = latLngBounds.northeast.latitude
                val east = latLngBounds.northeast.longitude
                val south = latLngBounds.southwest.latitude
                val west = latLngBounds.southwest.longitude
                val zoom =
                    googleMap.cameraPosition.zoom
                        .coerceAtMost(googleMap.maxZoomLevel)
                // Each call, including every camera idle, observes a new result tied to the view's
                // lifecycle, so its observer is dropped when the view is destroyed.
                viewModel.getBboxWebCams(north, east, south, west, zoom)
                    .observe(viewLifecycleOwner, WebCamsMarkerObserver(this, googleMap))
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        googleMap.setInfoWindowAdapter(
            object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View? {
                    // The whole window is this custom view, so getInfoContents is never consulted.
                    // The map draws the view as a still image, so the thumbnail appears only once
                    // the window is shown again.
                    return View.inflate(requireActivity(), R.layout.info_window_webcam, null).let { infoWindow ->
                        val webCam = marker.tag as? WebCamsResponse.WebCam
                        val webCamImage = webCam?.image?.current
                        with(infoWindow.findViewById<ImageView>(R.id.image)!!) {
                            Glide.with(requireActivity())
                                .load(webCamImage?.thumbnailUrl)
                                .dontAnimate()
                                .override(width, height)
                                .listener(
                                    object : RequestListener<Drawable> {
                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean,
                                        ): Boolean {
                                            // Redraw the info window once the image arrives from outside memory
                                            if (dataSource != DataSource.MEMORY_CACHE) {
                                                // The redraw calls getInfoWindow again, and that
                                                // load now comes from the memory cache and does not
                                                // re-show, which ends the cycle.
                                                marker.showInfoWindow()
                                            }
                                            // Returning false lets Glide put the image into the
                                            // view as usual.
                                            return false
                                        }

                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean,
                                        ): Boolean {
                                            return false
                                        }
                                    },
                                )
                                .into(this)
                        }
                        infoWindow.findViewById<TextView>(R.id.title)!!.text = webCam?.title
                        infoWindow
                    }
                }

                override fun getInfoContents(marker: Marker): View? {
                    return null
                }
            },
        )
        // A webcam's info window opens its player, or its page when no stream is playable.
        googleMap.setOnInfoWindowClickListener(androidx.core.view.inputmethod.a(this, 0))
        // Closing the window clears selectedMarker.
        googleMap.setOnInfoWindowCloseListener(androidx.activity.result.b_2(this, 0))
        // Full opacity is first restored on the previous selection. A new marker is then selected,
        // and returning true consumes the click so the map skips its default handling. Clicking
        // the selected marker again clears the selection and returns false, so the map handles the
        // click itself.
        googleMap.setOnMarkerClickListener { marker ->
            selectedMarker?.alpha = 1.0f
            when {
                marker != selectedMarker -> {
                    marker.alpha = 0.5f
                    selectedMarker = marker.apply { showInfoWindow() }
                    true
                }
                else -> {
                    selectedMarker = null
                    false
                }
            }
        }
        // Reloads webcams for the new visible region each time the camera stops moving.
        googleMap.setOnCameraIdleListener {
            loadWebcamsInView()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
