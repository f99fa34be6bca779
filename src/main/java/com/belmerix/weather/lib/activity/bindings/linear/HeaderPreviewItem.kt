/*
 * Builds the weather header's display values for a location from the current data point and the
 * daily list, all computed once at construction. Each missing value falls back to a dash before
 * the degree sign, and getLayoutRes names the layout that shows them.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.util.WeatherMappings

/**
 * Item that displays the header information for the weather.
 *
 */
class HeaderPreviewItem(
    location: ForecastLocation,
    current: DataPoint?,
    daily: List<DailyData?>?)
    : BaseObservable(), ViewTypeItem {

    val iconRes: Int? = run {
        // Null entries are skipped, and a null conditionId is mapped as 0.
        val condition = current?.weatherList?.firstOrNull { it != null }

        condition?.let {
            WeatherMappings.iconForCondition(it.conditionId ?: 0, it.iconCode)
        }
    }

    val conditionText = current?.weatherList?.firstOrNull()?.mainInfo

    val locationName = WeatherMappings.abbreviateStates(location.name)

    /**
     * A missing temperature yields "-°" instead of a number.
     */
    val currentTemp = "${current?.temperature?.let { com.facebook.internal.e_2.s(it) } ?: "-"}°"

    val feelsLikeTemp = "${current?.feelsLike?.let { com.facebook.internal.e_2.s(it) } ?: "-"}°"

    /**
     * The high and the low both come from the first non-null day's tempData.
     */
    val highTemp = "${daily?.firstOrNull { it != null }?.tempData?.tempMax?.let { com.facebook.internal.e_2.s(it) } ?: "-"}°"

    val lowTemp = "${daily?.firstOrNull { it != null }?.tempData?.tempMin?.let { com.facebook.internal.e_2.s(it) } ?: "-"}°"

    private val layoutId = R.layout.item_linear_header_preview

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId
}
