/*
 * Builds an hourly forecast row. A one-line summary is composed once at construction from the
 * current data point, and up to 24 hourly points are wrapped as child items. Comparison uses the
 * layout for identity and the summary plus the hours for contents. bind only adds a divider to the
 * nested list.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.databinding.LinearListBinding
import com.belmerix.weather.lib.ext.MilesPerHourValue
import com.belmerix.weather.lib.ext.SpeedValue
import com.belmerix.weather.lib.ext.toPx
import com.belmerix.weather.lib.widget.InsetDividerDecoration
import kotlin.math.roundToInt

class HourlyForecastItem(
    current: DataPoint?,
    hourly: List<DataPoint?>
) : BaseObservable(), ViewTypeItem, ItemClickListener,
    BindableItem<LinearListBinding> {
    /**
     * The text is fixed at construction. A missing feels-like temperature shows "-". A missing
     * current point still yields text that ends in "Calm", because the speed defaults to 0.0.
     */
    val windSummary = StringBuilder("Feels like ")
        .append(current?.feelsLike?.roundToInt() ?: "-")
        .append("°. ")
        .append(current?.weatherList?.firstOrNull()?.moreInfo?.let { TextFormatter.capitalize(it) })
        .append(". ")
        .append(
            // wind speed converted to miles per hour
            (current?.windSpeed?.let {
                MilesPerHourValue(SpeedValue(it, 1).value.toFloat() * 2.237f, 1).toDouble()
            } ?: 0.0).run {
                // The bands are checked from the top on the truncated whole number. A converted
                // 22.37 truncates to 22, misses 25 and matches 19, which gives "Fresh Breeze".
                // Anything below 1, such as 0.9, is "Calm".
                when {
                    toInt() >= 73 -> "Hurricane"
                    toInt() >= 64 -> "Strong Storm"
                    toInt() >= 55 -> "Storm"
                    toInt() >= 47 -> "Strong Gale"
                    toInt() >= 39 -> "Fresh Gale"
                    toInt() >= 32 -> "High Wind"
                    toInt() >= 25 -> "Strong Breeze"
                    toInt() >= 19 -> "Fresh Breeze"
                    toInt() >= 13 -> "Moderate Breeze"
                    toInt() >= 8 -> "Gentle Breeze"
                    toInt() >= 4 -> "Light Breeze"
                    toInt() >= 1 -> "Light Air"
                    else -> "Calm"
                }
            }
        )
        .toString()

    /**
     * Nulls are dropped before take, so this holds the first 24 non-null points, or fewer if the
     * list is shorter.
     */
    val hours = hourly.filterNotNull().map { dataPoint -> HourlyForecastItem2(dataPoint) }.take(24)

    private val layoutId = R.layout.item_linear_hourly_forecast
    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // The hours comparison is element by element, using the equality of HourlyForecastItem2.
        return newItem is HourlyForecastItem && windSummary == newItem.windSummary && hours == newItem.hours
    }

    override fun bind(holder: BindingViewHolder<LinearListBinding>) {
        // add the divider only once, the holder may be rebound
        if (holder.binding.recyclerView.itemDecorationCount == 0) {
            // The divider inset is 24 passed through toPx.
            holder.binding.recyclerView.addItemDecoration(
                InsetDividerDecoration(
                    holder.binding.recyclerView.context,
                    24.toPx()
                )
            )
        }
    }
}
