/*
 * Derives humidity, dew point and absolute humidity texts from one data point at construction,
 * converting the temperature to metric for both formulas. A missing humidity counts as 0 in the
 * formulas, while a missing temperature turns both derived texts into "-". onItemClick compares
 * all four fields.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.ext.FahrenheitValue
import com.belmerix.weather.lib.ext.MetricValue
import kotlin.math.pow
import kotlin.math.roundToInt

class HumidityItem(dataPoint: DataPoint) : BaseObservable(), ViewTypeItem, ItemClickListener {
    @LayoutRes
    override fun getLayoutRes() = R.layout.item_linear_humidity
    val humidityValue: Int
    val humidityText: String
    val dewPointText: String
    val absoluteHumidityText: String

    init {
        // humidityValue falls back to 0 while humidityText shows "-%".
        humidityValue = dataPoint.humidity?.roundToInt() ?: 0
        humidityText = "${dataPoint.humidity?.roundToInt() ?: "-"}%"

        // Dew point approximated in °C as T - (100 - RH) / 5, shown in °F
        val temperature = dataPoint.temperature
        val dewPoint = temperature?.let {
            FahrenheitValue(it, 0).toMetric().toFloat() - (100 - (dataPoint.humidity ?: 0.0)) / 5f
        }
        // With a metric temperature of 20 and humidity 50, the dew point is 20 - 50 / 5 = 10, and
        // 10 * 1.8 + 32 = 50 gives "50°".
        dewPointText = "${dewPoint?.let { FahrenheitValue(MetricValue(it, 0).value.toFloat() * 1.8f + 32, 0).toFloat().roundToInt() } ?: "-"}°"

        // Saturation vapour density polynomial in °C, scaled by relative humidity
        val absoluteHumidity = temperature?.let {
            val metric = FahrenheitValue(it, 0).toMetric().toFloat()
            val humidityFraction = dataPoint.humidity?.let { humidity -> humidity / 100f } ?: 0.0
            (metric * 0.337 + (metric.pow(2) * 0.0095 + (metric.pow(3) * 0.0002 + metric.pow(4) * 2e-06)) + 4.9034) * humidityFraction
        }
        // At a metric temperature of 20 and 50% humidity the polynomial gives 17.36, halved to
        // "8.7 g/m³"; the default locale sets the decimal separator.
        absoluteHumidityText = "${absoluteHumidity?.let { "%.1f".format(it) } ?: "-"} g/m³"
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = newItem is HumidityItem &&
            humidityValue == newItem.humidityValue &&
            humidityText == newItem.humidityText &&
            dewPointText == newItem.dewPointText &&
            absoluteHumidityText == newItem.absoluteHumidityText
}
