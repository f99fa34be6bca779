/*
 * Wraps a forecast location as an observable list item, exposing its forecast and reporting
 * item_forecast_location as the layout to inflate.
 */
package com.belmerix.weather.lib.activity

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.model.ForecastLocation

class ForecastLocationItem(val forecastLocation: ForecastLocation) : BaseObservable(), ViewTypeItem {
    /**
     * Reads the forecast reference once, at construction.
     */
    val forecast = forecastLocation.forecast
    val layoutId = R.layout.item_forecast_location

    override fun getLayoutRes(): Int {
        return layoutId
    }
}
