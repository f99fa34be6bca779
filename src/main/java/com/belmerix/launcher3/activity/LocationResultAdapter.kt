/*
 * Adapts location search results for a RecyclerView by passing the context and item-click listener
 * to the base adapter and supplying the view holder type its rows use.
 */
package com.belmerix.launcher3.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.launcher3.view.ItemClickListener
import com.belmerix.launcher3.view.LocationResultAdapter as BaseLocationResultAdapter

internal class LocationResultAdapter(context: Context, listener: ItemClickListener<LocationResult>) :
    BaseLocationResultAdapter<LocationResult, LocationResultAdapter.LocationResultViewHolder>(
        context,
        listener
    ) {

    init {
        // Obtains Glide's request manager for this context.
        Glide.with(context)
    }

    class LocationResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each row layout must contain a TextView with id android.R.id.text1; the cast fails if
         * that view is missing or is some other view type.
         */
        val textView: TextView = itemView.findViewById<View>(android.R.id.text1) as TextView
    }
}
