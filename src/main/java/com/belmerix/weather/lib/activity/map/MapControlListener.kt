/*
 * Click callbacks for the map controls: locate, zoom out and zoom in.
 */
package com.belmerix.weather.lib.activity.map

import android.view.View

interface MapControlListener {
    fun onMyLocationClicked()
    fun onZoomOutClicked(view: View?)
    fun onZoomInClicked(view: View?)
}
