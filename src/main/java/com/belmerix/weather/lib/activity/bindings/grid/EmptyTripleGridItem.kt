/*
 * Models a stateless grid cell with layout id 0, like the blank and single empty cells. Its
 * onItemClick accepts only another EmptyTripleGridItem and is false for every other type.
 */
package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class EmptyTripleGridItem: BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Returning 0 places this cell in the same onItemLongClick group as BlankGridItem and
     * EmptySingleGridItem.
     */
    override fun getLayoutRes(): Int =
            0

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return if (newItem is EmptyTripleGridItem) {
            null == null && null == null && null == null
        } else {
            false
        }
    }

    /**
     * Matches any item with layout id 0, not only EmptyTripleGridItem.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem.getLayoutRes() == 0
    }
}
