/*
 * Looks up one stored location through the view model's repository and fills every observable
 * field of ShareForecastViewModel for the share preview: a title with its text before the first
 * comma in bold white, the formatted update time, a temperature string, a capitalized condition
 * text and an icon resource. Each field has a fallback, so the view model is filled even when the
 * location, its forecast or its current data is null. The bottom sheet runs this once per view
 * creation on a background dispatcher.
 */
package com.belmerix.weather.lib.activity.share

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import com.app.weather.radar.R
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.param.WeatherCondition
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.text.style.TypefaceColorSpan
import com.belmerix.weather.lib.util.WeatherMappings
import java.util.Date

/**
 * Responsible for loading initial data for the view model
 */
class LoadForecastLocation(
    private val viewModel: ShareForecastViewModel,
    private val locationId: Long
) {

    suspend fun load() {

        val forecastLocation: ForecastLocation? = viewModel.repository.getLocation(locationId)

        val title: CharSequence = WeatherMappings.abbreviateStates(forecastLocation?.name)
            .orEmpty()
            .let {
                val sb = SpannableString(it)
                // For "Austin, TX" the comma is at index 6, so the span covers 0 until 6 and bolds
                // "Austin". With no comma the title stays unstyled.
                val commaIndex = sb.indexOf(',')
                if (commaIndex >= 0) {
                    val span = TypefaceColorSpan(Color.WHITE, Typeface.DEFAULT_BOLD)
                    sb.setSpan(
                        span,
                        0,
                        commaIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                sb
            }
        viewModel.title.set(title)

        val date: String? = forecastLocation?.let {
            viewModel.dateFormat.format(Date(it.updatedAt))
        }
        // No location gives an empty date rather than null.
        viewModel.date.set(date.orEmpty())

        val current: DataPoint? = forecastLocation?.forecast?.currentData
        val temperature: Double? = current?.temperature
        // A missing temperature becomes "-", which the format below turns into "-°".
        val temperatureString: String = temperature?.let { com.facebook.internal.e_2.s(it).toString() } ?: "-"
        viewModel.temperature.set(String.format("%s°", temperatureString))

        // Takes the first non-null entry of the weather list; an empty or all-null list leaves
        // condition null.
        val condition: WeatherCondition? = current?.weatherList
            ?.firstOrNull { it != null }

        val symbol: String = condition?.let { TextFormatter.capitalizeWords(it.moreInfo) }.orEmpty()
        viewModel.condition.set(symbol)

        // A null conditionId is passed as 0; with no condition at all the sun drawable is used.
        val drawableRes: Int = condition?.let {
            WeatherMappings.iconForCondition(
                it.conditionId ?: 0,
                it.iconCode
            )
        } ?: R.drawable.weatherly_sun

        viewModel.iconRes.set(drawableRes)
    }
}
