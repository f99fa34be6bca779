/*
 * Fills the UV index card from a list of forecast points. The first usable reading drives the
 * label, the gauge, the alert icon and the advice text, and up to six readings feed the bar
 * layout. Points without a UV value are skipped, so the current reading is the first point that
 * has one.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.view.View
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.lib.databinding.UVIndexBinding
import kotlin.math.max
import kotlin.math.roundToInt

class UvIndexItem(
    val forecasts: List<DataPoint?>?
) : BaseObservable(), ViewTypeItem, ItemClickListener, BindableItem<UVIndexBinding> {
    private val layoutId = R.layout.item_linear_uv_index
    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return this.layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return newItem is UvIndexItem && forecasts == newItem.forecasts
    }

    override fun bind(holder: BindingViewHolder<UVIndexBinding>) {
        // UV readings are clamped to the range shown by the gauge and the bars
        val uvis = forecasts?.mapNotNull { it?.uvi?.coerceIn(1.0, 11.5) }
        uvis?.firstOrNull()?.also { currentUVIndex ->
            holder.binding.uvLabel.text =
                max(1, currentUVIndex.roundToInt()).toString()
            holder.binding.gauge.setValue(currentUVIndex)
            // The alert icon and the very-high advice share the 8.0 threshold.
            holder.binding.alertIcon.visibility =
                if (currentUVIndex >= 8.0) View.VISIBLE else View.GONE

            holder.binding.advice.text = holder.binding.root.context.run {
                // The bands are checked from the top. A reading of 7.2 gives high and 2.9 gives
                // low. A raw 0.4 is clamped to 1.0 and reads low.
                when {
                    currentUVIndex >= 11.0 -> getString(R.string.uv_index_extreme)
                    currentUVIndex >= 8.0 -> getString(R.string.uv_index_very_high)
                    currentUVIndex >= 6.0 -> getString(R.string.uv_index_high)
                    currentUVIndex >= 3.0 -> getString(R.string.uv_index_moderate)
                    else -> getString(R.string.uv_index_low)
                }
            }
        } ?: run {
            // This runs when forecasts is null or no point has a UV value, and the placeholders
            // overwrite what a reused holder showed before.
            holder.binding.advice.text = ""
            holder.binding.uvLabel.text = "-"
            holder.binding.gauge.setValue(0.0)
            holder.binding.alertIcon.visibility = View.GONE
        }

        // The bars get the first six clamped readings, an empty array when no point has a value,
        // or null when forecasts is null.
        holder.binding.barsLayout.uvis =
            uvis?.take(6)?.toDoubleArray()
    }
}
