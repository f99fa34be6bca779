/*
 * Holds the title string shared by title rows. LargeTitleItem is the one concrete kind: it is
 * drawn with item_title_large and compared by type and title.
 */
package com.belmerix.weather.lib.activity.bindings

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

abstract class TitleItem(
    val title: String
): BaseObservable(), ViewTypeItem, ItemClickListener {

    class LargeTitleItem(title: String) : TitleItem(title) {

        override fun getLayoutRes(): Int = R.layout.item_title_large

        override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
            // Only another LargeTitleItem can match, so a different TitleItem subclass with the
            // same title returns false.
            return newItem is LargeTitleItem && title == newItem.title
        }

        override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
            return getLayoutRes() == newItem.getLayoutRes()
        }
    }
}
