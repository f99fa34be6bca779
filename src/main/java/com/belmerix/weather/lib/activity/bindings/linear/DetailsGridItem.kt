/*
 * Holds the child items for a nested grid. The child adapter is filled once when the item is
 * built, and bind only adds spacing to the holder's recycler view.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.launcher3.view.GridSpacingItemDecoration
import com.belmerix.weather.lib.databinding.RecyclerListBinding2
import com.belmerix.weather.lib.ext.toPx

class DetailsGridItem(
    val items: List<ViewTypeItem>
) : BaseObservable(), ViewTypeItem, ItemClickListener, BindableItem<RecyclerListBinding2> {

    /**
     * The adapter is created with null and filled right away, and setItems is called only here.
     */
    val adapter = ItemAdapter<ViewTypeItem>(null).apply { setItems(items) }

    private val layoutId = R.layout.item_linear_details_grid

    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun <T : ViewTypeItem> onItemLongClick(newItem: T): Boolean {
        return layoutId == newItem.getLayoutRes()
    }

    override fun <T : ViewTypeItem> onItemClick(newItem: T): Boolean {
        // Contents are equal only when the other grid's child list is equal, element by element.
        return newItem is DetailsGridItem && items == newItem.items
    }

    override fun bind(holder: BindingViewHolder<RecyclerListBinding2>) {
        // add the spacing only once, the holder may be rebound
        val recyclerView = holder.binding.recyclerView
        // The check keeps repeated binds from stacking decorations.
        if (recyclerView.itemDecorationCount == 0) {
            // Both spacings are 8 passed through toPx.
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    8.toPx(),
                    8.toPx()
                )
            )
        }
    }
}
