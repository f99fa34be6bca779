package com.belmerix.weather.lib.activity.bindings.grid

import androidx.databinding.BaseObservable
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class EmptyPairGridItem : BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Layout id 0 means no layout resource; the other empty and blank grid items share it.
     */
    override fun getLayoutRes(): Int =
            0

    /**
     * The null comparisons are always true, so any two EmptyPairGridItem instances match.
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return if (newItem is EmptyPairGridItem) {
            null == null && null == null
        } else {
            false
        }
    }

    /**
     * True for any item whose layout id is 0, including the other empty and blank grid items.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem.getLayoutRes() == 0
    }
}
