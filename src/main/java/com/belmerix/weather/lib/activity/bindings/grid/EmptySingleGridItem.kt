/*
 * Models a stateless grid cell with layout id 0, so any two EmptySingleGridItems match in
 * onItemClick.
 */
package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class EmptySingleGridItem : BaseObservable(), ViewTypeItem, ItemClickListener {

    override fun getLayoutRes(): Int =
            0

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return if (newItem is EmptySingleGridItem) {
            null == null
        } else {
            false
        }
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        // Any zero-layout item matches here, so a BlankGridItem or an EmptyTripleGridItem also
        // returns true.
        return newItem.getLayoutRes() == 0
    }

}
