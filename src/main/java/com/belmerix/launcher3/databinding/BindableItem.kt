package com.belmerix.launcher3.databinding

import androidx.databinding.ViewDataBinding

/**
 * [BindableItem]
 */
interface BindableItem<T : ViewDataBinding> {

    //region<Methods/>

    /**
     * binds this item to the given holder
     */
    fun bind(holder: BindingViewHolder<T>)

    //endregion

}
