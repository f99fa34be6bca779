/*
 * Base for native ad listeners that turns each MAX revenue callback into an onNativeAdImpression
 * call, which subclasses may override.
 */
package com.belmerix.ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener

abstract class NativeAdListener : MaxNativeAdListener(), MaxAdRevenueListener {
    open fun onNativeAdImpression(maxAd: MaxAd) {}

    override fun onAdRevenuePaid(ad: MaxAd) {
        onNativeAdImpression(ad)
    }
}
