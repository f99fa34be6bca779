/*
 * Loads, shows and periodically refreshes an AppLovin MAX native ad inside a FrameLayout,
 * configured from XML attributes or the public properties. A request goes through makeRequest,
 * which creates a MaxNativeAdLoader on first use. The inner AdListener then receives load,
 * failure, click and revenue callbacks, renders each loaded ad into a fresh child view, and
 * schedules the next refresh. The loader and the current MaxAd are shared state that destroy
 * releases, either when called directly or when a LifecycleOwner context reaches ON_DESTROY. Unit,
 * size and screen settings must be set before the first request, because their setters ignore
 * changes once a loader exists.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.aam.b_2
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.ads.view.NativeAdListener
import com.app.weather.radar.R
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LifecycleAwareNativeAdView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleEventObserver {

    companion object {
        /**
         * An interval of 0 is below MIN_REFRESH_INTERVAL, so it never schedules a refresh.
         */
        const val NO_REFRESH = 0

        /** Runs a callback posted for when the view is destroyed. */
        @JvmStatic
        fun runDestroyCallback(action: () -> Unit) = action()
        /**
         * This is the shortest refresh that startRefreshTimer accepts. A configured 5 s interval
         * (5000 ms) is below this 10000 ms floor and disables refreshing.
         */
        private val MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * Once adLoader exists, a new value is dropped with only a log, because the loader was already
     * built with the previous unit id. The same guard applies to banner, bannerTiny and
     * screenName.
     */
    var adUnitId: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad unit after a request has been made")
            } else {
                field = value
            }
        }
    /**
     * A value of 0 lets nativeAdViewLayoutRes pick a default layout from banner and bannerTiny.
     */
    var adViewLayoutRes: Int = 0
    var autoLoad: Boolean = false
    var banner: Boolean = true
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
            } else {
                field = value
            }
        }
    var bannerTiny: Boolean = false
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad size after a request has been made")
            } else {
                field = value
            }
        }
    var screenName: String? = null
        set(value) {
            if (adLoader != null) {
                Timber.d("cannot set the ad screen after a request has been made")
            } else {
                field = value
            }
        }

    // Stored in seconds, read back in milliseconds
    var refreshInterval = 0L
        get() = TimeUnit.SECONDS.toMillis(field)
    /**
     * These optional tokens are passed to AdjustUtil.onAdjustEvent on each click or revenue
     * callback respectively. A null token skips the call.
     */
    var clickToken: String? = null
    var impressionToken: String? = null
    var adListener: NativeAdListener? = null

    /**
     * Holds the wall-clock time of the latest successful load in milliseconds, and stays 0 until
     * the first load.
     */
    var adLoadedAt: Long = 0L
        private set

    // Kept as a single instance so that pending refreshes can be removed again
    private val refresh = Runnable {
        // A refresh that fires after the view is detached does nothing, and no further timer is
        // scheduled, because only a successful load restarts it.
        if (isAttachedToWindow) {
            makeRequest(context)
        }
    }

    /**
     * A single instance serves as both the native ad listener and the revenue listener for every
     * loader this view creates.
     */
    private val _adListener = AdListener()
    /**
     * Holds the ad currently displayed, which is destroyed through the loader when it is replaced
     * or when the view is destroyed.
     */
    private var maxAd: MaxAd? = null
    /**
     * Stays non-null from the first makeRequest or render until destroy. While it is set, the
     * guarded setters refuse changes.
     */
    private var adLoader: MaxNativeAdLoader? = null

    init {
        // Attributes are read by index, so each index must match that attribute's position in the
        // styleable. The guarded setters accept these values because adLoader is still null during
        // construction.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LifecycleAwareNativeAdView)
        adUnitId = a.getString(1)
        adViewLayoutRes = a.getResourceId(0, adViewLayoutRes)
        autoLoad = a.getBoolean(2, autoLoad)
        banner = a.getBoolean(3, banner)
        bannerTiny = a.getBoolean(4, bannerTiny)
        screenName = a.getString(8)
        // The attribute holds seconds; for example, 30 becomes 30000 ms when read through
        // refreshInterval.
        refreshInterval = a.getInt(7, NO_REFRESH).toLong()
        clickToken = a.getString(5)
        impressionToken = a.getString(6)
        a.recycle()
    }

    /**
     * An explicit adViewLayoutRes always wins. For example, 0 with banner true and bannerTiny
     * false gives the small default, and banner false gives the medium default regardless of
     * bannerTiny.
     */
    private val nativeAdViewLayoutRes: Int
        get() {
            var layoutRes = adViewLayoutRes
            if (layoutRes == 0) {
                if (banner) {
                    layoutRes = if (bannerTiny) {
                        R.layout.ads_native_ad_tiny_default
                    } else {
                        R.layout.ads_native_ad_small_default
                    }
                } else {
                    layoutRes = R.layout.ads_native_ad_medium_default
                }
            }

            return layoutRes
        }

    private fun startRefreshTimer() {
        if (refreshInterval >= MIN_REFRESH_INTERVAL) {
            // Removing any pending refresh first keeps at most one queued, so repeated loads do
            // not stack timers.
            removeCallbacks(refresh)
            postDelayed(refresh, refreshInterval)
        }
    }

    private fun updateMinimumHeight() {
        runCatching {
            // The layout is inflated detached and measured with unspecified specs (0), which
            // yields its natural height. That height becomes the minimum height, so the frame
            // reserves space before an ad arrives; any failure is only logged.
            val nativeAdView = inflate(context, nativeAdViewLayoutRes, null)
            nativeAdView.measure(0, 0)
            minimumHeight = nativeAdView.measuredHeight
        }.onFailure { Timber.e("updateMinimumHeight: error updating minimum height, $it") }
    }

    fun destroy() {
        Timber.d("destroy: ")
        removeCallbacks(refresh)
        removeAllViews()

        // The current ad is destroyed through the loader before the loader itself. If there is no
        // loader, maxAd is left as it is.
        maxAd?.let { ad ->
            adLoader?.let {
                it.destroy(ad)
                maxAd = null
            }
        }

        adLoader?.let {
            it.destroy()
            adLoader = null
        }
    }

    fun makeRequest(context: Context) {
        // No ads are requested on Firebase Test Lab devices
        val contentResolver = context.contentResolver
        // Any exception while reading the setting counts as not running in the lab.
        val isFirebaseLab = try {
            "true" == Settings.System.getString(contentResolver, "firebase.test.lab")
        } catch (e: Exception) {
            false
        }

        if (isFirebaseLab) {
            visibility = View.GONE
            return
        }

        // Without a unit id, nothing is requested and no loader is created.
        if (adUnitId.isNullOrEmpty()) {
            return
        }

        // If the SDK is not yet initialized, initialization is started and makeRequest runs again
        // from its completion callback.
        if (AppLovinSdk.getInstance(context).isInitialized) {
            if (adLoader == null) {
                val adLoader = MaxNativeAdLoader(adUnitId, context).apply {
                    setRevenueListener(_adListener)
                    setNativeAdListener(_adListener)
                }
                // Only a LifecycleOwner context gets automatic cleanup on ON_DESTROY. With any
                // other context, destroy has to be called explicitly.
                if (context is LifecycleOwner) {
                    context.lifecycle.addObserver(this)
                }
                this.adLoader = adLoader
            }

            // adLoader is non-null here because the branch above assigned it if it was missing.
            // Later calls reuse the same loader.
            adLoader!!.loadAd()

            // A null unit id or screen name is sent as an empty string in the map passed to b_2.P.
            b_2.P(
                context,
                "ad_native_requested",
                mapOf("ad_unit" to (adUnitId ?: ""), "screen" to (screenName ?: ""))
            )
        } else {
            AppLovinSdk.getInstance(context).initializeSdk { makeRequest(context) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode is excluded so the layout preview never requests ads.
        if (!isInEditMode && autoLoad) {
            // Unwrap the context down to the hosting activity where there is one
            val activity = generateSequence(context) {
                // The chain stops at the first Activity; a ContextThemeWrapper around an Activity
                // yields that Activity. When there is no Activity, the innermost base context is
                // used.
                if (it is Activity) null else (it as? ContextWrapper)?.baseContext
            }.last()
            makeRequest(activity)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // A background or children set in XML are kept, and defaults apply only when none were
        // given.
        if (background == null) {
            background = ColorDrawable(Color.parseColor("#1A000000"))
        }

        if (childCount == 0) {
            addView(NativeAdUtils.createNativeAdPlaceholderTextView(context), NativeAdUtils.WRAP_CONTENT_CENTER)
        }

        // A minimum height from XML is kept, and only 0 triggers measuring the ad layout.
        if (minimumHeight == 0) {
            updateMinimumHeight()
        }

        visibility = View.VISIBLE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged: ${event.name}")
        // Only ON_DESTROY acts, releasing the ad and the loader together with the host's
        // lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy()
        }
    }

    /**
     * Displays an ad obtained elsewhere, creating a loader from the ad's own unit id if none
     * exists. Unlike the load callback, it neither stores the ad in maxAd nor starts the refresh
     * timer.
     */
    fun render(context: Context, maxAd: MaxAd) {
        if (adLoader == null) {
            val adLoader = MaxNativeAdLoader(maxAd.adUnitId, context).apply {
                setRevenueListener(_adListener)
                setNativeAdListener(_adListener)
            }
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(this)
            }
            this.adLoader = adLoader
        }

        val adView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
        // Existing children, such as the placeholder or an earlier ad view, are cleared before the
        // new view is added.
        removeAllViews()
        adLoader!!.render(adView, maxAd)
        addView(adView)
    }

    inner class AdListener : MaxNativeAdListener(), MaxAdRevenueListener {
        /**
         * Revenue is reported to the listener as an impression, and the impression token is sent
         * once per callback.
         */
        override fun onAdRevenuePaid(maxAd: MaxAd) {
            Timber.d("onAdRevenuePaid: ")
            adListener?.onNativeAdImpression(maxAd)
            impressionToken?.let { AdjustUtil.onAdjustEvent(it) }

            b_2.P(
                context,
                "ad_native_impression",
                mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )
        }

        override fun onNativeAdClicked(maxAd: MaxAd) {
            Timber.d("onNativeAdClicked: ")
            adListener?.onNativeAdClicked(maxAd)
            clickToken?.let { AdjustUtil.onAdjustEvent(it) }

            b_2.P(
                context,
                "ad_native_clicked",
                mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )
        }

        /**
         * The refresh timer is not restarted here, so a failed load ends automatic refreshing
         * until another request is made.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
            Timber.d("onNativeAdLoadFailed: $adUnitId, $maxError")
            adListener?.onNativeAdLoadFailed(adUnitId, maxError)

            // The unit id is qualified with the outer class because this callback's parameter of
            // the same name shadows it.
            b_2.P(
                context,
                "ad_native_failed",
                mapOf(
                    "ad_unit" to (this@LifecycleAwareNativeAdView.adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "error_code" to maxError.code.toString(),
                    "error_msg" to (maxError.message ?: ""),
                    "waterfall_latency" to maxError.waterfall?.latencyMillis.toString(),
                    "waterfall_name" to (maxError.waterfall?.name ?: ""),
                    "waterfall_test_name" to (maxError.waterfall?.testName ?: ""),
                )
            )
        }

        override fun onNativeAdLoaded(adView: MaxNativeAdView?, maxAd: MaxAd) {
            Timber.d("onNativeAdLoaded: ")
            adListener?.onNativeAdLoaded(adView, maxAd)

            b_2.P(
                context,
                "ad_native_loaded",
                mapOf(
                    "ad_unit" to (adUnitId ?: ""),
                    "screen" to (screenName ?: ""),
                    "network_name" to (maxAd.networkName ?: ""),
                    "network_placement" to (maxAd.networkPlacement ?: ""),
                    "waterfall_latency" to maxAd.waterfall.latencyMillis.toString(),
                    "waterfall_name" to (maxAd.waterfall.name ?: ""),
                    "waterfall_test_name" to (maxAd.waterfall.testName ?: ""),
                )
            )

            // Network names are compared in lowercase, so any capitalization of facebook matches.
            if (maxAd.networkName?.lowercase() == "facebook") {
                b_2.W(context, "facebook_user", "true")
                b_2.P(context, "facebook_user", null)
            }

            adLoadedAt = System.currentTimeMillis()

            // The previous ad is destroyed before the new one is stored, so the view holds one ad
            // at a time.
            this@LifecycleAwareNativeAdView.maxAd?.let { adLoader?.destroy(it) }
            this@LifecycleAwareNativeAdView.maxAd = maxAd

            val nativeAdView = NativeAdUtils.createNativeAdView(context, nativeAdViewLayoutRes)
            removeAllViews()
            adLoader?.render(nativeAdView, maxAd)
            addView(nativeAdView)

            // Each successful load schedules the next refresh, which calls makeRequest again and
            // so forms the refresh cycle.
            startRefreshTimer()
        }
    }
}
