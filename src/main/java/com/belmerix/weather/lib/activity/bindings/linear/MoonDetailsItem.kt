/*
 * Computes moon data for the current instant when constructed, with formatters for times and
 * integers in the default locale; no comparison methods are declared.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.annotation.LayoutRes
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.model.ForecastLocation
import java.text.DateFormat
import java.text.NumberFormat

class MoonDetailsItem(location: ForecastLocation) : ViewTypeItem {
    @LayoutRes override fun getLayoutRes() = R.layout.item_linear_moon_details

    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    val numberFormat = NumberFormat.getIntegerInstance()

    /**
     * sunTimes holds the moon illumination result, computed without the location, while moonTimes
     * and moonPhase hold position and rise and set results for the location.
     */
    val sunTimes = org.shredzone.commons.suncalc.MoonIllumination.compute().run {
        now()
        execute()
    }
    val moonTimes = org.shredzone.commons.suncalc.MoonPosition.compute().run {
        now()
        at(location.lat, location.lon)
        execute()
    }
    val moonPhase = org.shredzone.commons.suncalc.MoonTimes.compute().run {
        now()
        at(location.lat, location.lon)
        execute()
    }

    /**
     * Index 0 is empty, so sign numbers 1 to 12 index names directly.
     */
    val zodiacSigns = arrayOf("",
            "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces")
}
