/*
 * Models a grid cell with no data and layout id 0. Because it has no fields to compare, any other
 * BlankGridItem matches it in onItemClick and any other type does not.
 */
package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class BlankGridItem : BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Returns 0 rather than a layout resource, and onItemLongClick below tests for exactly that
     * value.
     */
    override fun getLayoutRes(): Int =
            0

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return if (newItem is BlankGridItem) {
            null == null
        } else {
            false
        }
    }

    /**
     * Matches any item with layout id 0, including the empty grid items.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem.getLayoutRes() == 0
    }
}
