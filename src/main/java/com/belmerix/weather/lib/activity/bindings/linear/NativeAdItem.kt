/*
 * Caches one native ad per list item and decides on each bind whether to show it again or request
 * a new one. NativeAdItemListener writes the load time and ad back into the item, and loadAd
 * compares that time with a time-to-live read from server values. The large and small subclasses
 * differ only in layout and binding type, and compare equal when their cached ads are equal.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.databinding.BindableItem
import com.belmerix.launcher3.databinding.BindingViewHolder
import com.belmerix.launcher3.databinding.ItemClickListener
import com.belmerix.launcher3.databinding.ViewTypeItem
import com.belmerix.weather.lib.databinding.AdViewBinding
import com.belmerix.weather.lib.databinding.BaseNativeAdBinding

abstract class NativeAdItem(val context: Context, val adUnitId: String) : BaseObservable(), ViewTypeItem, ItemClickListener {
    val screenName = "custom_content_activity"
    /**
     * Read once per item from server prefs; defaults to 300000 ms when unset.
     */
    val timeToLiveMillis = ServerValuesExtension.getServerValuesPrefs(context).getLong("native_ad_time_to_live_millis", 300_000)

    val listener = NativeAdItemListener(this)

    /**
     * Starting at 0 makes the first bind always request an ad.
     */
    var lastLoadedMillis = 0L
    var maxAd: MaxAd? = null

    // Requests a new ad once the cached one has expired, otherwise renders the cached ad
    fun loadAd(view: LifecycleAwareNativeAdView) {
        view.adListener = listener
        // With a 300000 ms time-to-live, a bind 120000 ms after a load renders the cached ad and
        // one at 300000 ms requests again; until a load succeeds, every bind requests again and
        // nothing is rendered from cache.
        if (System.currentTimeMillis() - lastLoadedMillis >= timeToLiveMillis) {
            view.adUnitId = adUnitId
            view.screenName = screenName
            view.makeRequest(context)
        } else maxAd?.let { view.render(context, it) }
    }

    class LargeNativeAdItem(context: Context, adUnitId: String) : NativeAdItem(context, adUnitId), BindableItem<BaseNativeAdBinding> {
        @LayoutRes override fun getLayoutRes() = R.layout.item_linear_native_ad_large

        override fun bind(holder: BindingViewHolder<BaseNativeAdBinding>) {
            // During an ad-free period the inflater put a hidden frame in place of the ad view.
            holder.binding.adView?.let { loadAd(it) }
        }

        override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()
        override fun <T : ViewTypeItem> onItemClick(newItem: T) = newItem is LargeNativeAdItem && maxAd == newItem.maxAd
    }

    class SmallNativeAdItem(context: Context, adUnitId: String) : NativeAdItem(context, adUnitId), BindableItem<AdViewBinding> {
        @LayoutRes override fun getLayoutRes() = R.layout.item_linear_native_ad_small

        override fun bind(holder: BindingViewHolder<AdViewBinding>) {
            // During an ad-free period the inflater put a hidden frame in place of the ad view.
            holder.binding.adView?.let { loadAd(it) }
        }

        override fun <T : ViewTypeItem> onItemLongClick(newItem: T) = getLayoutRes() == newItem.getLayoutRes()
        override fun <T : ViewTypeItem> onItemClick(newItem: T) = newItem is SmallNativeAdItem && maxAd == newItem.maxAd
    }
}
