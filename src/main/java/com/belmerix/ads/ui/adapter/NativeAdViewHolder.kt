/*
 * Holds one native ad row whose item view is a container. Binding replaces its single child with
 * either the ad's MaxNativeAdView or, when there is no item, a placeholder text view. Recycling
 * passes the current ad view to c_2.h. The row's minimum height is fixed once, at creation.
 */
package com.belmerix.ads.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.appevents.ondeviceprocessing.c_2
import com.belmerix.ads.util.NativeAdUtils
import timber.log.Timber

internal class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        // Keep the measured height as the minimum height of the row.
        itemView.measure(0, 0)
        // measure(0, 0) uses UNSPECIFIED specs, so this is the height the container wants with no
        // size limit; it keeps the row from collapsing while it is empty.
        itemView.minimumHeight = itemView.measuredHeight
    }

    /**
     * Requires itemView to be a ViewGroup; a null item shows the placeholder.
     */
    fun bindAd(item: NativeAdItem?) {
        (itemView as ViewGroup).also {

            val nativeAdView = item?.view
            if (nativeAdView != null) {

                c_2.h(nativeAdView)

                // Clearing first keeps exactly one child in the container, which unbindAd relies
                // on by reading only child 0.
                it.removeAllViews()
                it.addView(nativeAdView)
            } else {
                it.removeAllViews()
                it.addView(
                    NativeAdUtils.createNativeAdPlaceholderTextView(it.context),
                    NativeAdUtils.WRAP_CONTENT_CENTER
                )
            }
        }
    }

    fun unbindAd() {
        (itemView as? ViewGroup)?.also {
            if (it.childCount > 0) {
                val child = it.getChildAt(0)
                // Placeholders are skipped; only an ad view is passed to c_2.h.
                if (child is MaxNativeAdView) {
                    Timber.d("unbind: $bindingAdapterPosition")
                    c_2.h(child)
                }
            }
        }
    }

}
