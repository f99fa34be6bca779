package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

/**
 * Item that displays the news promo.
 *
 */
class PromoItem : BaseObservable(), ViewTypeItem, ItemClickListener {

    private val layoutId = R.layout.item_linear_news_promo

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    /**
     * Every newItem counts as the same item, whatever its class. Content is then judged by layout
     * id alone.
     */
    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return true
    }
}
