/*
 * Writes each loaded ad and its load time into the owning NativeAdItem, which loadAd then uses to
 * reuse or refresh the ad.
 */
package com.belmerix.weather.lib.activity.bindings.linear

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.belmerix.ads.view.NativeAdListener

class NativeAdItemListener(val owner: NativeAdItem) : NativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, maxAd: MaxAd) {
        owner.lastLoadedMillis = System.currentTimeMillis()
        owner.maxAd = maxAd
    }
}
