package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton

/**
 * Item that displays a shortcut button
 *
 */
class ShortcutButtonItem(val button: ShortcutButton)
    : BaseObservable(), ViewTypeItem, ItemClickListener {

    private val layoutId = R.layout.item_linear_shortcut_buttons_item

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    /**
     * Identity rests on ShortcutButton equality. Content, judged by layout id, always matches
     * between two items of this class.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem is ShortcutButtonItem &&
                button == newItem.button
    }

}
