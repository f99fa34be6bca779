/*
 * Models a labelled row that holds Intents and is drawn with the item_button layout. It compares
 * itself with other rows by type and label, or by layout id alone.
 */
package com.belmerix.weather.lib.activity.bindings

import android.content.Intent
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class ShortcutItem(
    val label: String,
    val intents: Array<Intent>
) : BaseObservable(), ViewTypeItem, ItemClickListener {

    override fun getLayoutRes(): Int = R.layout.item_button

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Intents are not compared, so two items both labelled Radar match even when their intents
        // differ.
        return newItem is ShortcutItem && label == newItem.label
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return getLayoutRes() == newItem.getLayoutRes()
    }
}
