/*
 * Base for map screens that set up a Google map with zoom controls, the map toolbar, traffic and
 * indoor maps switched off. The map is requested in onResume until onMapReady has stored it in
 * googleMap. Subclasses read that field and extend onMapReady by calling super first.
 */
package com.belmerix.weather.lib.activity.map

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

abstract class BaseMapFragment :
    SupportMapFragment(),
    OnMapReadyCallback {
    @JvmField
    var googleMap: GoogleMap? = null

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.isTrafficEnabled = false
        googleMap.isIndoorEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Asks for the map only while none is stored, so later resumes don't request it again.
        if (null == googleMap) {
            getMapAsync(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Move the Google watermark to the top start corner
        view.findViewWithTag<View?>("GoogleWatermark")?.let { googleMapButton ->
            (googleMapButton.layoutParams as? RelativeLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                // A value of 0 removes a rule, clearing the default end and bottom anchors so the
                // top and start rules take effect.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                googleMapButton.layoutParams = layoutParams
            }
        }
    }
}
