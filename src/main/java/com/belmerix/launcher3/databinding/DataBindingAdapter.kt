/*
 * Binds RecyclerView rows through data binding. Each item's layout resource serves as its view
 * type and is inflated into a binding. That binding's variables are set from the item, its
 * position and the listener, with the adapter acting as an ItemAdapter. Rebinds that data binding
 * starts on its own are turned into marker-payload notifications, so they run inside
 * RecyclerView's bind pass.
 */
package com.belmerix.launcher3.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<T : ViewDataBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region<Data/>

    companion object {
        // payload used for rebinds requested by data binding
        private val payloadMarker = Any()
    }

    //endregion

    //region<Fields/>

    private var recyclerView: RecyclerView? = null

    //endregion

    //region<Interface Methods/>

    //region<RecyclerView.Adapter<RecyclerView.ViewHolder>/>

    final override fun getItemViewType(position: Int): Int {
        // Positions at or past the item count give null from getItem, which fails the ViewTypeItem
        // check and throws.
        val item = (this as ItemAdapter<*>).getItem(position)
        if(item !is ViewTypeItem)
            throw IllegalStateException("unknown item type $item")
        return item.getLayoutRes()
    }

    /**
     * viewType is the layout resource returned by getItemViewType, so it is inflated directly,
     * without attaching to the parent.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<T>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        val holder = BindingViewHolder(binding)

        holder.binding.addOnRebindCallback(object : OnRebindCallback<T>() {
                override fun onPreBind(binding: T): Boolean {
                    // Returning true lets data binding rebind at once: when detached, while layout
                    // is computing (when notifyItemChanged is not allowed), or when the row has no
                    // adapter position.
                    if (recyclerView == null || recyclerView!!.isComputingLayout) {
                        return true
                    }
                    val childAdapterPosition = recyclerView!!.getChildAdapterPosition(binding.getRoot())
                    if (childAdapterPosition == RecyclerView.NO_POSITION) {
                        return true
                    }
                    // Cancels this rebind and asks RecyclerView to rebind the row with the marker
                    // payload instead.
                    notifyItemChanged(childAdapterPosition, payloadMarker)
                    return false
                }
            })

        return holder
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as BindingViewHolder<T>, position, emptyList())
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder as BindingViewHolder<T>, position, payloads as List<Any>)
    }

    /**
     * Kept so the rebind callback can look up positions and layout state.
     */
    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    //endregion

    //endregion

    //region<Methods/>

    fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int, payloads: List<Any>) {
        // Pending bindings are only flushed when every payload is the marker; e.g. [marker] only
        // flushes, while [] or [marker, other] triggers a full rebind.
        if (payloads.isNotEmpty() && payloads.none { payload -> payload !== payloadMarker }) {
            holder.binding.executePendingBindings()
            return
        }

        // data binding variable ids: 6 = item, 7 = position, 5 = listener
        val item = (this as ItemAdapter<*>).getItem(position)
        holder.binding.setVariable(6, item)
        holder.binding.setVariable(7, position)
        val listener = (this as ItemAdapter<*>).listener
        if(listener != null) {
            holder.binding.setVariable(5, listener)
        }

        // Runs after the standard variables are set and before the flush below, so the item's own
        // changes apply in the same pass.
        if(item is BindableItem<*>) {
          (item as BindableItem<T>).bind(holder)
        }

        holder.binding.executePendingBindings()
    }

    //endregion

}
