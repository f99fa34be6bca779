package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.activity.shortcut.ShortcutButton

/**
 * Item that displays shortcut buttons
 *
 */
class ShortcutButtonsItem(val buttons: List<ShortcutButton>?)
    : BaseObservable(), ViewTypeItem, ItemClickListener {

    /**
     * Content equality below compares this id only, so any two items of this class share content.
     */
    private val layoutId = R.layout.item_linear_shortcut_buttons

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    /**
     * Same item when the button lists are equal element by element. Two null lists also match.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return newItem is ShortcutButtonsItem &&
                buttons == newItem.buttons
    }

}
