/*
 * Shows several storms as child rows built inside one container each time the item is bound. bind
 * inflates one row per storm and gives it the parent binding's item, its view model and the row's
 * index. onItemLongClick compares the storm lists of two items, and onItemClick compares their
 * layouts.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.databinding.LinearItemBinding3
import com.belmerix.weather.lib.databinding.StormsItemBinding

/**
 * Item that displays a Hurricane Sample
 *
 */
class StormSampleItem(val storms: List<HurricaneResponse.Hurricane>)
    : BaseObservable(), ViewTypeItem, ItemClickListener, BindableItem<LinearItemBinding3> {

    val layoutId = R.layout.item_linear_storms_sample

    override fun bind(holder: BindingViewHolder<LinearItemBinding3>) {
        // Clearing first stops a recycled holder from keeping rows from earlier binds. With an
        // empty storm list the container stays empty.
        holder.binding.container.removeAllViews()
        for (i in storms.indices) {
            // The row is inflated against the item view for its layout params but not attached,
            // because addView below attaches it.
            val itemBinding = StormsItemBinding.inflate(
                    LayoutInflater.from(holder.itemView.context),
                    holder.itemView as ViewGroup,
                    false)
            itemBinding.linearItem = holder.binding.item
            itemBinding.stormsItem = holder.binding.viewModel
            // Each row tells its storm apart only by this index, so three storms give rows at
            // positions 0, 1 and 2.
            itemBinding.position = i
            holder.binding.container.addView(itemBinding.root)
        }
    }

    /**
     * Returns the id of the layout which this binding model represents
     */
    override fun getLayoutRes() = layoutId

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        // This is true only for another StormSampleItem whose storm list is equal element by
        // element.
        return newItem is StormSampleItem &&
                storms == newItem.storms
    }

    /**
     * Two items can be considered as having the same content if their layouts match
     */
    override fun <T : ViewTypeItem> onItemClick(newItem: T) = layoutId == newItem.getLayoutRes()
}
