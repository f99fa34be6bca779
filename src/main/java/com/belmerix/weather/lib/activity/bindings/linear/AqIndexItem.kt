/*
 * Binds an air pollution response to an air-quality card. The first entry of the response list
 * supplies the index, which is shown as a text label, a number, a gauge value and a warning icon.
 * Its pollutant map fills four reading views through bindReading. The two comparison overrides let
 * a list tell whether another item uses the same layout and whether it carries an equal response.
 * bind can run again on a reused holder, so both index branches set all four index views.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.AirPollutionResponse
import com.belmerix.weather.lib.databinding.AqiBinding
import com.belmerix.weather.lib.util.WeatherMappings
import com.belmerix.weather.lib.widget.AQIndexReadingItem
import kotlin.math.max
import kotlin.math.roundToInt

class AqIndexItem(
    val airQuality: AirPollutionResponse?,
) : BaseObservable(), ViewTypeItem, ItemClickListener, BindableItem<AqiBinding> {
    private val layoutId = R.layout.item_linear_aq_index
    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        // True for any item that uses the same layout, whatever data it holds.
        return this.layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // True only for another AqIndexItem with an equal response, and also when both responses
        // are null.
        return newItem is AqIndexItem && airQuality == newItem.airQuality
    }

    override fun bind(holder: BindingViewHolder<AqiBinding>) {
        val list = airQuality?.list
        val main = list?.firstOrNull()?.main
        if (main != null) {
            val aqi = main.aqi
            val aqIndexDescriptionRes = holder.binding.root.context.run {
                // The thresholds are checked from the highest down. An index of 5 gives very poor
                // and 3 gives moderate. An index of 1 or lower, including 0 or a negative value,
                // gives good.
                when {
                    aqi > 4 -> getString(R.string.aq_index_very_poor)
                    aqi > 3 -> getString(R.string.aq_index_poor)
                    aqi > 2 -> getString(R.string.aq_index_moderate)
                    aqi > 1 -> getString(R.string.aq_index_fair)
                    else -> getString(R.string.aq_index_good)
                }
            }
            holder.binding.textView2.text = aqIndexDescriptionRes
            // The shown number never drops below 1, so an index of 0 reads "1" while the gauge
            // still receives 0.0.
            holder.binding.textView.text = max(aqi, 1L).toString()
            holder.binding.gaugeView.setValue(aqi.toDouble())
            // The warning icon appears only at 5 and above, which are the same values that read as
            // very poor.
            holder.binding.imageView.visibility = if (aqi >= 5) View.VISIBLE else View.GONE
        } else {
            // With no list, no entry or no main block, the views get placeholders that overwrite
            // what a reused holder showed before.
            holder.binding.textView2.text = ""
            holder.binding.textView.text = "-"
            holder.binding.gaugeView.setValue(0.0)
            holder.binding.imageView.visibility = View.GONE

        }
        // Each known key fills its own fixed reading view, and unknown keys are ignored.
        // readingItem4 takes pm2_5 and readingItem3 takes pm10.
        list?.firstOrNull()?.components?.also { components ->
            for (component in components.keys) {
                when (component) {
                    "no2" -> bindReading(
                        holder.binding.readingItem,
                        component,
                        components[component]
                    )

                    "o3" -> bindReading(
                        holder.binding.readingItem2,
                        component,
                        components[component]
                    )

                    "pm2_5" -> bindReading(
                        holder.binding.readingItem4,
                        component,
                        components[component]
                    )

                    "pm10" -> bindReading(
                        holder.binding.readingItem3,
                        component,
                        components[component]
                    )
                }
            }
        } ?: run {
            // With no components, every reading view gets 0.0, so each shows "0" in the colour for
            // a zero value.
            bindReading(holder.binding.readingItem2, "o3", 0.0)
            bindReading(holder.binding.readingItem4, "pm2_5", 0.0)
            bindReading(holder.binding.readingItem3, "pm10", 0.0)
            bindReading(holder.binding.readingItem, "no2", 0.0)
        }
    }

    fun bindReading(
        item: AQIndexReadingItem,
        componentName: String,
        value: Double?
    ) {
        val context = item.context
        val componentValue = value ?: 0.0
        // The colour comes from the pollutant's rule applied to the value, with a null value
        // treated as 0.0. A name that has no rule falls back to black.
        item.setColor(WeatherMappings.pollutantColorRules[componentName]?.let {
            ContextCompat.getColor(context, it.invoke(componentValue))
        } ?: Color.BLACK)
        // The text uses the original value, so null shows an empty string rather than "0", and
        // 41.6 rounds to "42".
        item.setValue(value?.roundToInt()?.toString() ?: "")

    }
}
