/*
 * Pairs a rendered native ad view with the MaxAd it shows, so the adapter can display one and
 * later destroy the other.
 */
package com.belmerix.ads.ui.adapter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

data class NativeAdItem(val view: MaxNativeAdView, val maxAd: MaxAd)
