/*
 * Converts one forecast data point into an hourly cell's icon, time label, rounded temperature and
 * precipitation percentage, all computed once at construction. onItemLongClick matches any item
 * with the same layout; onItemClick requires the same class and equal values in all four fields.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.util.WeatherMappings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class HourlyForecastItem2(dataPoint: DataPoint) : BaseObservable(), ViewTypeItem, ItemClickListener {
    @LayoutRes
    override fun getLayoutRes() = R.layout.item_linear_hourly_forecast_item
    @DrawableRes
    val iconRes: Int
    val timeLabel: CharSequence?
    val temperatureText: String
    val precipitationText: String

    init {
        val firstCondition = dataPoint.weatherList?.firstOrNull()
        iconRes = WeatherMappings.iconForCondition(firstCondition?.conditionId ?: 0, firstCondition?.iconCode)

        // The label is decided against the clock at construction, so a date earlier than that
        // moment reads "Now"; a null date leaves the label null.
        timeLabel = dataPoint.date?.let {
            if (it.before(Date())) {
                "Now"
            } else {
                // Shrink the AM/PM marker after the hour
                SpannableString(SimpleDateFormat("h a", Locale.getDefault()).format(it)).apply {
                    // For "3 PM" the span covers " PM" from the space to the end, drawing it at
                    // half size.
                    setSpan(RelativeSizeSpan(0.5f), indexOf(' '), length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        temperatureText = dataPoint.temperature?.roundToInt()?.toString() ?: ""
        // The probability is a fraction, so 0.35 becomes "35"; a missing value gives an empty
        // string, as does a missing temperature.
        precipitationText = dataPoint.precipitationProbability?.times(100f)?.roundToInt()?.toString() ?: ""
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = newItem is HourlyForecastItem2 &&
            iconRes == newItem.iconRes &&
            timeLabel == newItem.timeLabel &&
            temperatureText == newItem.temperatureText &&
            precipitationText == newItem.precipitationText
}
