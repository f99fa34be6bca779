package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.MinutelyData

/**
 * Item that displays a precipitation
 *
 */
class PrecipitationItem(minutelyData: List<MinutelyData?>?) : BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Nulls are dropped first, then every tenth remaining value is kept, up to 7. So 61 values
     * give indices 0, 10, …, 60, and 25 values give three samples. Null input leaves samples null.
     */
    val samples = minutelyData
            ?.mapNotNull { it?.precipitation }
            ?.filterIndexed { index, _ -> index % 10 == 0 }
            ?.take(7)

    private val layoutId = R.layout.item_linear_precipitation

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    /**
     * Two items whose samples are both null also count as the same item.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem is PrecipitationItem && samples == newItem.samples
    }

}
