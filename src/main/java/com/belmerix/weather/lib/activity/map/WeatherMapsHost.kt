/*
 * Supplies DefaultMapFragment's starting map centre and its device location provider.
 */
package com.belmerix.weather.lib.activity.map

import com.google.android.gms.maps.model.LatLng
import com.belmerix.launcher3.location.AppLocationManager

interface WeatherMapsHost {
    val mapCenter: LatLng
    val locationProvider: AppLocationManager
}
