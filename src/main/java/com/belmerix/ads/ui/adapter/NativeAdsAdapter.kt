/*
 * Shows a subclass's item list in a RecyclerView and, when an ad unit id is given, inserts native
 * ad rows at adapter positions chosen by an AdapterHelper. An ad row first binds with a
 * placeholder and requests a load. Each loaded ad is queued in awaitingPlacement, and the first
 * position in awaitingBinding is rebound. That bind moves the ad into nativeAds under its
 * position, so later binds show the same ad. Subclasses supply view holders and view types for
 * ordinary items, which are read at shifted positions.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.valueIterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.appevents.aam.b_2
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber
import kotlin.math.min

/**
 * Adapter that interleaves native ads, positioned by [AdapterHelper], among its items.
 * Ads are only shown when a non-empty ad unit id is given.
 */
abstract class NativeAdsAdapter<T>(
    private val activity: Activity,
    private val banner: Boolean,
    private val adUnitId: String,
    private val screenName: String,
    firstAdPosition: Int,
    adInterval: Int
) : RecyclerView.Adapter<ViewHolder>(), LifecycleObserver {

    /**
     * Null until the first setItems or add; until then getItemCount reports 0 and getItem returns
     * null.
     */
    private var items: MutableList<T>? = null

    /**
     * Created only for a non-empty id, so the inner checks always pass firstAdPosition and
     * adInterval unchanged. Without it no position is an ad, and adapter positions equal item
     * indexes.
     */
    private val adapterHelper =
        if (adUnitId.isNotEmpty()) AdapterHelper(
            if (adUnitId.isEmpty()) 0 else firstAdPosition,
            if (adUnitId.isEmpty()) 0 else adInterval
        ) else null

    /**
     * Without a loader, every adLoader?. call below does nothing, so no ad is requested, rendered
     * or destroyed.
     */
    private val adLoader = if (adUnitId.isNotEmpty()) MaxNativeAdLoader(adUnitId, activity) else null
    /**
     * The inner listener logs each callback and forwards it to the public adListener, read at call
     * time so it can be set after construction.
     */
    private val _adListener: NativeAdListener = ReportingNativeAdListener(
        activity,
        adUnitId,
        screenName,
        object : NativeAdListener() {
            override fun onNativeAdClicked(maxAd: MaxAd) {
                Timber.d("onNativeAdClicked: ")
                adListener?.onNativeAdClicked(maxAd)
            }

            override fun onNativeAdImpression(maxAd: MaxAd) {
                Timber.d("onNativeAdImpression: ")
                adListener?.onNativeAdImpression(maxAd)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                Timber.e("onNativeAdLoadFailed: $maxError")
                adListener?.onNativeAdLoadFailed(adUnitId, maxError)
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                Timber.d("onNativeAdLoaded: ")
                // Render into a newly created view when the loader delivers none.
                val adView = nativeAdView
                    ?: NativeAdUtils.createNativeAdView(activity, nativeAdViewLayoutResId).apply {
                        adLoader?.render(this, maxAd)
                    }
                adListener?.onNativeAdLoaded(adView, maxAd)
                // Queued rather than placed; the ad is tied to a position only when a bind claims
                // it.
                awaitingPlacement.add(NativeAdItem(adView, maxAd))

                // Only the oldest waiting position is rebound per loaded ad. With positions 3 and
                // 9 waiting, one load rebinds 3, which takes the ad, and 9 waits for the next
                // load.
                awaitingBinding.firstOrNull()?.also {
                    notifyItemChanged(it)
                }
            }
        }
    )

    var adListener: NativeAdListener? = null

    init {
        // The same object receives both revenue and ad callbacks.
        adLoader?.setRevenueListener(_adListener)
        adLoader?.setNativeAdListener(_adListener)
    }

    fun addItem(position: Int, item: T) {
        items.let {
            if (it == null || it.isEmpty()) {
                // A missing or empty list is replaced through setItems, which copies into a new
                // list and refreshes everything.
                setItems(b_2.L(item))
            } else {
                // Out-of-range positions append: with 3 items, position 10 inserts at index 3.
                val insertPosition = min(it.size, position)
                it.add(insertPosition, item)
                // With ads, item indexes differ from adapter positions and ad slots may shift.
                if (adapterHelper != null) notifyDataSetChanged() else notifyItemInserted(insertPosition)
            }
        }
    }

    fun addItems(list: List<T>) {
        this.items.let {
            if (it == null || it.isEmpty()) {
                setItems(list)
            } else {
                // Counts here are adapter positions including ad rows, so the range also covers
                // any ad rows the new items add; without ads, 5 items plus 3 gives range (5, 3).
                val currentItemCount = itemCount
                it.addAll(list)
                notifyItemRangeInserted(currentItemCount, itemCount - currentItemCount)
            }
        }
    }

    /**
     * Runs only if this adapter is registered as a lifecycle observer. Ads assigned to a position
     * and ads still queued are destroyed, then the loader.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Placed ads are destroyed first, then queued ads no bind has claimed, then the loader
        // itself.
        nativeAds.valueIterator().forEach {
            adLoader?.destroy(it.maxAd)
        }
        nativeAds.clear()
        awaitingPlacement.forEach { adLoader?.destroy(it.maxAd) }
        awaitingPlacement.clear()
        adLoader?.destroy()
    }

    override fun getItemCount(): Int =
        (items?.size ?: 0).let {
             // Without a helper the count is the raw item count.
             adapterHelper?.shiftedCount(it) ?: it
        }

    @Suppress("UNCHECKED_CAST")
    override fun getItemViewType(position: Int): Int =
        if (adapterHelper?.isAdPosition(position) == true) {
            // The layout id doubles as the ad view type so onCreateViewHolder can recognise it. A
            // subclass view type equal to this id would get an ad holder and be bound as an ad.
            nativeAdViewLayoutResId
        } else {
            getItemViewType(getItem(position) as T)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        if (holder is NativeAdViewHolder) {
            // A position keeps the ad it first received; otherwise it claims the oldest loaded ad
            // and drops out of awaitingBinding.
            val nativeAdItem = nativeAds.get(position)
                ?: awaitingPlacement.firstOrNull()?.also {
                    nativeAds.put(position, it)
                    awaitingPlacement.removeAt(0)
                    awaitingBinding.removeAll { it == position }
                }

            // Each empty bind adds the position again and requests another load, so rebinding
            // before a load completes issues an extra request.
            if (nativeAdItem == null) {
                Timber.d("onBindViewHolder: load ad at pos $position")
                awaitingBinding.add(position)
                adLoader?.loadAd()
                b_2.P(
                    activity,
                    "ad_native_requested",
                    mapOf(
                        "ad_unit" to adUnitId,
                        "screen" to screenName
                    )
                )
            }
            // A null item shows the placeholder until onNativeAdLoaded rebinds this position.
            holder.bindAd(nativeAdItem)
        } else {
            // Ordinary rows get the item at the shifted index.
            onBindViewHolder(holder, getItem(position), position)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == nativeAdViewLayoutResId) {
            NativeAdViewHolder(NativeAdUtils.createNativeAdContainerView(activity, nativeAdViewLayoutResId))
        } else {
            onCreateViewHolder(layoutInflater, parent, viewType)
        }

    fun setItems(list: List<T>) {
        // Copies the list, so later adds never change the caller's list.
        this.items = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Maps the adapter position to an item index through the helper; returns null only when no
     * list is set, and an index past the end throws.
     */
    fun getItem(position: Int): T? =
        items?.get(adapterHelper?.shiftedPosition(position) ?: position
        )

    /**
     * By default all ordinary items share view type 0.
     */
    open fun getItemViewType(item: T?): Int = 0

    /**
     * Overrides the ad layout; it is read on every call, so changing it after ad rows exist
     * changes the view type they report.
     */
    var adViewLayoutRes: Int? = null

    fun isAdPosition(position: Int): Boolean {
        return adapterHelper?.isAdPosition(position) == true
    }

    private val nativeAdViewLayoutResId: Int
        get() = adViewLayoutRes ?: if (banner)
            R.layout.ads_native_ad_small_default
        else
            R.layout.ads_native_ad_medium_default

    abstract fun onBindViewHolder(holder: ViewHolder, item: T?, position: Int)

    abstract fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder

    override fun onViewRecycled(holder: ViewHolder) {
        // Only ad holders are unbound; ordinary holders get nothing here.
        if (holder is NativeAdViewHolder) {
            holder.unbindAd()
        }
    }

    private val layoutInflater = LayoutInflater.from(activity)
    /**
     * Keyed by adapter position, so inserting items does not move placed ads.
     */
    private val nativeAds = SparseArray<NativeAdItem>()
    /**
     * Ad positions that bound without an ad, oldest first; may hold duplicates.
     */
    private val awaitingBinding = mutableListOf<Int>()
    /**
     * Loaded ads no bind has claimed yet, oldest first.
     */
    private val awaitingPlacement = mutableListOf<NativeAdItem>()

}
