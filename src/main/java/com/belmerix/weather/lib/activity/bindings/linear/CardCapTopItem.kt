/*
 * Marks a list entry that shows only the top cap layout and carries no data, so any two instances
 * count as the same item with equal contents.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class CardCapTopItem : ViewTypeItem, ItemClickListener {
    override fun getLayoutRes(): Int {
        return R.layout.item_linear_card_cap_top
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return getLayoutRes() == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        return newItem is CardCapTopItem
    }
}
