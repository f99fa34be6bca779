package com.belmerix.weather.lib.appwidget

import com.belmerix.weather.lib.model.ForecastLocation

/**
 * A widget configuration screen that can store a location picked on the map and then use it for
 * its widget.
 */
interface WidgetLocationChooser {

    /**
     * Saves [location] as a new forecast location; [callback] is told its id on the main thread.
     */
    fun saveLocation(location: ForecastLocation, callback: LocationSaveCallback)

    /**
     * Makes the saved location [locationId] the widget's location and closes the screen.
     */
    fun selectLocation(locationId: Long)
}
