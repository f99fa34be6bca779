/*
 * Supplies the DiffUtil.Callback that ItemAdapter uses to compare its current items with a new
 * list. Positions on the old side are read from the adapter itself, and positions on the new side
 * from the list passed in. When the old item is an ItemClickListener and the new item is non-null,
 * sameness is decided by the old item's onItemLongClick and contents by its onItemClick. Otherwise
 * plain equality is used.
 */
package com.belmerix.weather.lib.activity.adapter

import androidx.recyclerview.widget.DiffUtil
import com.belmerix.launcher3.databinding.AdapterListener
import com.belmerix.launcher3.databinding.ItemAdapter
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem

class AlertListAdapter(callback: AdapterListener) : ItemAdapter<ViewTypeItem?>(callback) {
    override fun createDiffCallback(items: List<ViewTypeItem?>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            /**
             * Reads the adapter's live itemCount, and getItem below reads the live list too, so
             * the old side is whatever list the adapter holds when the diff runs.
             */
            override fun getOldListSize(): Int {
                return itemCount
            }

            override fun getNewListSize(): Int {
                return items.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getItem(oldItemPosition)
                val newItem = items[newItemPosition]
                return if (oldItem is ItemClickListener && newItem != null) oldItem.onItemLongClick(newItem) else oldItem == newItem
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = getItem(oldItemPosition)
                val newItem = items[newItemPosition]
                return if (oldItem is ItemClickListener && newItem != null) oldItem.onItemClick(newItem) else oldItem == newItem
            }
        }
    }
}
