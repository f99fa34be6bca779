/*
 * Wraps a data binding as a RecyclerView holder whose item view is the binding's root.
 */
package com.belmerix.launcher3.databinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * [BindingViewHolder]
 */
class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {

    companion object { }

}
