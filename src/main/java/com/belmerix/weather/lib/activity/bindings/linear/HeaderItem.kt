/*
 * Turns a location and its forecast into display strings and an icon resource for the header row,
 * all fixed once in the constructor, with missing forecast parts shown as "-". onItemLongClick
 * only checks that another item uses the same layout, while onItemClick compares every displayed
 * field and the promo message.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.util.WeatherMappings
import kotlin.math.roundToInt

class HeaderItem(
    location: ForecastLocation,
    forecast: OneCallForecast,
    val promoMessage: PromoMessage?
) : BaseObservable(), ViewTypeItem, ItemClickListener {
    @LayoutRes override fun getLayoutRes() = R.layout.item_linear_header_main

    val locationName: String
    @DrawableRes val temperature: Int?
    val conditionText: String?
    val highTemperatureText: String
    val lowTemperatureText: String
    val windSpeedText: String
    val windGustText: String

    init {
        locationName = WeatherMappings.abbreviateStates(location.name).orEmpty()
        val weatherList = forecast.currentData?.weatherList
        // Skips null entries in the weather list when picking the icon; with no entry, or no
        // current data, the icon stays null.
        temperature = weatherList?.firstOrNull { it != null }?.let { WeatherMappings.iconForCondition(it.conditionId ?: 0, it.iconCode) }
        // Takes the first entry even when it is null, so this can be null while an icon came from
        // a later entry.
        conditionText = weatherList?.firstOrNull()?.mainInfo
        // Rounds the current temperature, so 71.6 becomes "72°"; with no value the text is "-°".
        highTemperatureText = "${forecast.currentData?.temperature?.roundToInt() ?: "-"}°"
        // Uses the current feels-like value.
        lowTemperatureText = "${forecast.currentData?.feelsLike?.roundToInt() ?: "-"}°"
        // windSpeedText and windGustText come from the first non-null daily entry's maximum and
        // minimum temperatures, with the same "-°" fallback.
        val firstDaily = forecast.dailyList?.firstOrNull { it != null }
        windSpeedText = "${firstDaily?.tempData?.tempMax?.roundToInt() ?: "-"}°"
        windGustText = "${firstDaily?.tempData?.tempMin?.roundToInt() ?: "-"}°"
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        if (newItem !is HeaderItem) return false
        if (locationName != newItem.locationName) return false
        if (temperature != newItem.temperature) return false
        if (conditionText != newItem.conditionText) return false
        if (highTemperatureText != newItem.highTemperatureText) return false
        if (lowTemperatureText != newItem.lowTemperatureText) return false
        if (windSpeedText != newItem.windSpeedText) return false
        if (windGustText != newItem.windGustText) return false
        if (promoMessage != newItem.promoMessage) return false
        return true
    }

    data class PromoMessage(val text: String, val icon: Drawable?, @ColorInt val color: Int, val action: () -> Unit)
}
