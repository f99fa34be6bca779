/*
 * Posted to the RecyclerView's thread: it appends the items to the activity's adapter, then
 * records the same list as the activity's items.
 */
package com.belmerix.weather.lib.activity

import com.belmerix.launcher3.databinding.ViewTypeItem

class UpdateItemsRunnable(val activity: CustomContentActivity, val items: List<ViewTypeItem>) : Runnable {

    override fun run() {
        activity.adapter.addItems(*items.toTypedArray())
        activity.items = items
    }
}
