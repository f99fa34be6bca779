/*
 * Wraps one AppLovin native ad loader for an activity-open placement, keeping the last loaded ad,
 * when it loaded and whether a load is running, all updated by its listener. Callers start loadAd,
 * poll isLoaded, then render the stored maxAd into a view and destroy it when done.
 */
package com.belmerix.ads.ui

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.ReportingNativeAdListener
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ActivityOpenAdLoader(val context: Context, val adUnitId: String) {

    private var adLoader: MaxNativeAdLoader?

    var maxAd: MaxAd? = null
    var adLoadedAt: Long = 0L
    var targetName: String? = null
    var isLoading: Boolean = false

    init {
        val loader = MaxNativeAdLoader(adUnitId, context)
        val adListener = object : ReportingNativeAdListener(context, loader.adUnitId, "activity_open") {

            // Read at reporting time, so it reflects the current targetName; a null target is sent
            // as an empty string.
            override val additionalAttrs: Map<String, String>
                get() = mapOf(
                    "target" to (targetName ?: "")
                )

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                Timber.d("onNativeAdLoaded: $ad")
                maxAd = ad
                isLoading = false
                // This timestamp is what isLoaded measures the 30-minute expiry against.
                adLoadedAt = System.currentTimeMillis()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                Timber.e("onNativeAdLoadFailed: $adUnitId, $error")
                // Clearing the ad keeps isLoaded false until a later load succeeds.
                maxAd = null
                isLoading = false
            }
        }
        loader.setRevenueListener(adListener)
        loader.setNativeAdListener(adListener)
        adLoader = loader
    }

    fun destroy() = adLoader?.destroy()

    fun destroy(ad: MaxAd) = adLoader?.destroy(ad)

    private fun getAdAge(): Long {
        return System.currentTimeMillis() - (adLoadedAt)
    }

    /**
     * Example: an ad loaded 31 minutes ago has an age of 1,860,000 ms, which is above 1,800,000,
     * so it counts as expired.
     */
    private fun isAdExpired() = getAdAge() > TimeUnit.MINUTES.toMillis(30)

    fun isLoaded(): Boolean {
        return maxAd != null && !isAdExpired()
    }

    /**
     * isLoading is set only when the loader exists; the listener clears it again on success or
     * failure.
     */
    fun loadAd() = adLoader?.loadAd()?.also { isLoading = true }

    fun render(adView: MaxNativeAdView, maxAd: MaxAd): Boolean? {
        return adLoader?.render(adView, maxAd)
    }
}
