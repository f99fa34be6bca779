/*
 * Wraps a DataPoint plus an optional list of DataPoints as a grid cell drawn with
 * item_grid_pressure. Two cells match in onItemClick only when both the single point and the list
 * are equal.
 */
package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.DataPoint

class PressureGridItem(
    val model: DataPoint,
    val models: List<DataPoint>?
): BaseObservable(), ViewTypeItem, ItemClickListener {

    override fun getLayoutRes(): Int = R.layout.item_grid_pressure

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return if (newItem is PressureGridItem) {
            // Two null lists compare equal, but a null list against an empty list does not.
            model == newItem.model && models == newItem.models
        } else {
            false
        }
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return getLayoutRes() == newItem.getLayoutRes()
    }

}
