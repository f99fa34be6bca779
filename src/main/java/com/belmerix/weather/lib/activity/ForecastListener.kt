/*
 * Extends the adapter listener with a click and a long-click callback for a forecast location; the
 * long-click one also gets a possibly null view and returns a Boolean.
 */
package com.belmerix.weather.lib.activity

import android.view.View
import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.weather.lib.model.ForecastLocation

interface ForecastListener : AdapterListener {
    fun onForecastClick(location: ForecastLocation)

    fun onForecastLongClick(view: View?, location: ForecastLocation): Boolean
}
