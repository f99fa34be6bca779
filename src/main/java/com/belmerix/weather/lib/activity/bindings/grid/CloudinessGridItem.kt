/*
 * Wraps one DataPoint as a grid cell drawn with item_grid_cloudiness. It is compared with other
 * cells by type and DataPoint, or in onItemLongClick by layout id alone.
 */
package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DataPoint

class CloudinessGridItem(
    val model: DataPoint
): BaseObservable(), ViewTypeItem, ItemClickListener {

    override fun getLayoutRes(): Int = R.layout.item_grid_cloudiness

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Uses DataPoint's own equals, so the result depends on how that class defines equality.
        return newItem is CloudinessGridItem && model == newItem.model
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return getLayoutRes() == newItem.getLayoutRes()
    }

}
