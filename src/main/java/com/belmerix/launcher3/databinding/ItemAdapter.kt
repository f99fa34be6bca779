/*
 * Holds the item list that DataBindingAdapter binds and reports changes to RecyclerView. Appends
 * notify an inserted range, while a full replacement is diffed against the current list by
 * equality.
 */
package com.belmerix.launcher3.databinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil

open class ItemAdapter<out T>(listener: AdapterListener? = null) : DataBindingAdapter<ViewDataBinding>() {

    //region<Data/>

    //endregion

    //region<Fields/>

    private var items: ArrayList<T> = ArrayList()

    val listener: AdapterListener? = listener

    //endregion

    //region<Interface Methods/>

    //endregion

    //region<Methods/>

    fun addItems(vararg  items: @UnsafeVariance T) {
       val previousCount =  this.items.size
        this.items.addAll(items.asList())
        // E.g. 3 items plus 2 added notifies 2 insertions starting at position 3.
        notifyItemRangeInserted(previousCount, items.size)
    }

    fun setItems(items: List<@UnsafeVariance T>) {
        // The diff runs against the old list before it is replaced by a copy; the swap precedes
        // dispatch because the notifications read the new count.
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(items))
        this.items = ArrayList(items)
        diffResult.dispatchUpdatesTo(this)
    }

    open fun createDiffCallback(items: List<@UnsafeVariance T>): DiffUtil.Callback = ItemDiffCallback(this.items, items)

    /**
     * Indexes at or past the end give null instead of throwing.
     */
    fun getItem(position: Int): @UnsafeVariance T? = if (position >= items.size) null else items[position]

    final override fun getItemCount() = items.size

    //endregion

    //region<Inner Classes/>

    inner class ItemDiffCallback(
        private val oldList: List<@UnsafeVariance T>,
        private val newList: List<@UnsafeVariance T>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Equal items count as both the same and unchanged, so an edited item shows as a removal
         * plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =  oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]

    }

    //endregion

}
