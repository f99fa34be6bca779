/*
 * Wraps a RecyclerView adapter and places native ad rows among its items, forwarding all other
 * rows to the wrapped adapter with positions mapped through AdapterHelper. Binding an ad row first
 * uses an ad already placed at that position, then the oldest loaded ad in a queue. If neither
 * exists, it records the position as waiting and asks the loader for another ad. When an ad loads,
 * the listener queues it and refreshes the first waiting position, which then binds it. Changes in
 * the wrapped adapter are relayed as refreshes, and destroy releases every held ad and the loader.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import android.util.SparseArray
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.appevents.aam.b_2
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber

/**
 * Ad rows use the ad layout resource id as their view type, so the wrapped adapter must not return
 * that id from its own getItemViewType. An empty adUnitId turns the wrapper into a pass-through
 * with no ad rows and no loader.
 */
open class NativeAdsAdapterWrapper<T : RecyclerView.Adapter<VH>, VH: RecyclerView.ViewHolder>(private val activity: Activity,
                                                                                         private val adapter: T,
                                                                                         private val banner: Boolean,
                                                                                                    private val adUnitId: String,
                                                                                                    private val screenName: String,
                                                                                                    offset: Int,
                                                                                                    interval: Int) :
    RecyclerView.Adapter<VH>(), LifecycleObserver {

    /**
     * Overrides the default layout for ad rows when set; null falls back to the small or medium
     * layout depending on banner.
     */
    var adViewLayoutRes: Int? = null
    
    // Passes ad events on to adListener and queues loaded ads for placement
    private val _adListener = ReportingNativeAdListener(activity, adUnitId, screenName, object : NativeAdListener() {
        override fun onNativeAdClicked(ad: MaxAd) {
            Timber.d("onNativeAdClicked: ")
            adListener?.onNativeAdClicked(ad)
        }

        override fun onNativeAdImpression(ad: MaxAd) {
            Timber.d("onNativeAdImpression: ")
            adListener?.onNativeAdImpression(ad)
        }

        override fun onNativeAdLoadFailed(adUnitId: String, e: MaxError) {
            Timber.e("onNativeAdLoadFailed: $e")
            adListener?.onNativeAdLoadFailed(adUnitId, e)
        }

        override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
            // A view supplied by the loader is used as is. Only when it is null is a view built
            // from the ad layout and the ad rendered into it, because the also applies to the
            // created view alone.
            val v = adView ?: NativeAdUtils.createNativeAdView(activity, nativeAdViewLayoutResId)
                .also { adLoader?.render(it, ad) }
            adListener?.onNativeAdLoaded(v, ad)
            awaitingPlacement.add(NativeAdItem(v, ad))
            // If a position is waiting for an ad, notify its item change so it gets bound. Each ad is taken
            // from the placement queue by the one position it is placed at.
            awaitingBinding.firstOrNull()?.let { notifyItemChanged(it) }
        }
    })

    /**
     * Created only for a non-empty ad unit id, with one listener receiving both revenue and native
     * ad events.
     */
    private val adLoader: MaxNativeAdLoader? = if (adUnitId.isNotEmpty()) MaxNativeAdLoader(adUnitId, activity).also {
        it.setRevenueListener(_adListener)
        it.setNativeAdListener(_adListener) 
    } else null

    /**
     * Loaded ads not yet assigned to a position, taken oldest first in onBindViewHolder.
     */
    private val awaitingPlacement = ArrayList<NativeAdItem>()
    /**
     * List positions bound without an ad. A position can appear here more than once and is removed
     * once an ad is bound there.
     */
    private val awaitingBinding = ArrayList<Int>()
    /**
     * The ad placed at each list position, so rebinding the same row shows the same ad instead of
     * taking a new one from the queue.
     */
    private val nativeAds = SparseArray<NativeAdItem>()

    /**
     * Null when there is no ad unit; every position mapping below then falls back to the unshifted
     * position and count.
     */
    private val adapterHelper = if (adUnitId.isNotEmpty()) 
        AdapterHelper(if (adUnitId.isNotEmpty()) offset else 0, if (adUnitId.isNotEmpty()) interval else 0) else null

    var adListener: NativeAdListener? = null

    init {
        // Inserts, removals, moves and full changes can shift where ads fall, so they refresh the
        // whole list. Only in-place range changes are mapped to exact list positions.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            // The notified range runs from the list position of the first changed item to that of
            // the last changed item, so ad rows inside it are refreshed too.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                adapterHelper?.let {
                    notifyItemRangeChanged(listPosition(positionStart), (listPosition(positionStart + itemCount - 1) - listPosition(positionStart))+1)
                } ?: notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Runs on ON_DESTROY when the wrapper observes a lifecycle. Placed and queued ads are
     * destroyed before the loader, and both collections are cleared so a later bind cannot reuse a
     * destroyed ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        nativeAds.valueIterator().forEach {
            adLoader?.destroy(it.maxAd)
        }
        nativeAds.clear()
        awaitingPlacement.forEach { adLoader?.destroy(it.maxAd) }
        awaitingPlacement.clear()
        adLoader?.destroy()
    }

    override fun getItemViewType(position: Int): Int {
        return if (adapterHelper?.isAdPosition(position) == true) {
            nativeAdViewLayoutResId
        } else {
            // Non-ad rows take their type from the wrapped adapter at the item index this list
            // position maps to.
            adapter.getItemViewType(shiftedPosition(position))
        }
    }

    open val nativeAdViewLayoutResId: Int
        get() = (adViewLayoutRes ?: if(banner) {
            R.layout.ads_native_ad_small_default
        } else {
            R.layout.ads_native_ad_medium_default
        })

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder is NativeAdViewHolder) {
            // An ad already placed here wins; otherwise the oldest queued ad is recorded in
            // nativeAds for this position.
            val adView = nativeAds.get(position) ?: (if (awaitingPlacement.isEmpty()) null else awaitingPlacement.removeAt(0))
                ?.also { nativeAds.put(position, it) }
            if (adView != null) {
                // Removes every copy of this position, since repeated empty binds may have added
                // it several times.
                awaitingBinding.removeAll { it == position }
            }
            if (adView == null) {
                // Each empty bind requests one more ad. A row bound repeatedly before any ad
                // arrives therefore requests several, and the extra ads wait in awaitingPlacement.
                awaitingBinding.add(position)
                // no ad yet, trigger loading the next and wait for an available ad
                adLoader?.loadAd()
                b_2.P(activity, "ad_native_requested", mapOf("ad_unit" to adUnitId, "screen" to screenName))
            }
            // The holder receives null when no ad is ready and is rebound once the listener
            // notifies this position.
            holder.bindAd(adView)
        } else {
            adapter.onBindViewHolder(holder, adapterHelper?.shiftedPosition(position) ?: position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Matches the type getItemViewType returns for ad rows.
        return if (viewType == nativeAdViewLayoutResId) {
            NativeAdViewHolder(NativeAdUtils.createNativeAdContainerView(activity, nativeAdViewLayoutResId))
        } else {
            adapter.onCreateViewHolder(parent, viewType)
        } as VH
    }

    /**
     * Total rows are the count the helper derives from the wrapped adapter's item count.
     */
    override fun getItemCount(): Int = adapterHelper?.shiftedCount(adapter.itemCount) ?: adapter.itemCount

    fun isAdPosition(position: Int) = adapterHelper?.isAdPosition(position) == true

    fun shiftedPosition(position: Int) = adapterHelper?.shiftedPosition(position) ?: position

    /**
     * Scans forward from the item index to the first non-ad list position whose mapped item index
     * is not below it, capped at itemCount. For example, if list position 2 is an ad and position
     * 3 maps to item 2, listPosition(2) steps from 2 to 3 and returns 3.
     */
    private fun listPosition(itemPosition: Int): Int {
        var p = itemPosition
        while (p < itemCount && (isAdPosition(p) || shiftedPosition(p) < itemPosition)) p++
        return p
    }

    override fun onViewRecycled(holder: VH) {
        // Lets an ad holder release its ad view before reuse; the ad stays recorded in nativeAds
        // for its position.
        if (holder is NativeAdViewHolder) {
            holder.unbindAd()
        }
    }
}
