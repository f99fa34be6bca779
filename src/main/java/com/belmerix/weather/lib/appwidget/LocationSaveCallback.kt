package com.belmerix.weather.lib.appwidget

import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber

/**
 * Told the id of a location saved from the map picker; the new location becomes the widget's.
 */
class LocationSaveCallback(
    private val location: ForecastLocation,
    private val chooser: WidgetLocationChooser,
) {
    fun onLocationSaved(locationId: Long) {
        Timber.d("onLocationSaved: location = [${location.name}], id = [$locationId]")
        chooser.selectLocation(locationId)
    }
}
