/*
 * Computes sun rise and set times at the location's coordinates for today and tomorrow with the
 * suncalc library. Both are computed once, when the item is built, and are shown with a short time
 * format.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.model.ForecastLocation
import java.text.DateFormat
import java.util.Calendar

/**
 * Item that displays the sun details
 *
 */
class SunDetailsItem(location: ForecastLocation) : BaseObservable(), ViewTypeItem {

    /**
     * Uses the default locale's short time style.
     */
    val timeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    /**
     * The values are fixed at construction, so an item kept past midnight still shows the earlier
     * day.
     */
    val todaySunTimes: org.shredzone.commons.suncalc.SunTimes =
            org.shredzone.commons.suncalc.SunTimes.compute().run {
                today()
                at(location.lat, location.lon)
                execute()
            }

    val tomorrowSunTimes: org.shredzone.commons.suncalc.SunTimes =
            org.shredzone.commons.suncalc.SunTimes.compute().run {
                today()
                // Moves the date one day past today
                plusDays(1)
                at(location.lat, location.lon)
                execute()
            }

    /**
     * The raw coordinates are exposed alongside the computed times.
     */
    val latitude = location.lat
    val longitude = location.lon

    private val layoutId = R.layout.item_linear_sun_details

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

}
