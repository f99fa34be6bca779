/*
 * Models a row with an integer size, drawn with item_spacer. Unlike most rows here, it does not
 * extend BaseObservable.
 */
package com.belmerix.weather.lib.activity.bindings

import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class SpacerItem(
    val size: Int
) : ViewTypeItem, ItemClickListener {

    override fun getLayoutRes(): Int =
            R.layout.item_spacer

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Spacers of size 8 and 16 differ here, but they still match in onItemLongClick.
        return newItem is SpacerItem && size == newItem.size
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return getLayoutRes() == newItem.getLayoutRes()
    }

}
