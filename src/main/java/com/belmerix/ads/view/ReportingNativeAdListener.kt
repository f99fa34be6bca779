/*
 * Wraps an optional NativeAdListener for AppLovin MAX native ads: each callback forwards to the
 * wrapped listener first, then passes an event name and merged attributes to b_2.P. Attributes
 * merge as base, then additionalAttrs, then the toMap result of the ad or error, and later keys
 * replace earlier ones. Impressions also go to Firebase Analytics. Clicks and impressions also
 * send an Adjust event whose id comes from a string resource.
 */
package com.belmerix.ads.view

import android.content.Context
import android.os.Bundle

import androidx.annotation.CallSuper

import com.app.weather.radar.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.appevents.aam.b_2
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdjustUtil

open class ReportingNativeAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: NativeAdListener? = null,
) : NativeAdListener() {

    private val baseAttrs = mapOf("ad_unit" to adUnitId, "screen" to screenName)
    /**
     * Open so that subclasses can add attributes; it is read inside each callback, not during
     * construction, so an override is already in place when events arrive.
     */
    open val additionalAttrs : Map<String, String> = emptyMap()

    @CallSuper
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
        adListener?.onNativeAdLoaded(nativeAdView, maxAd)
        b_2.P(
            context,
            "ad_native_loaded",
            baseAttrs + additionalAttrs + maxAd.toMap()
        )

        // Ads served by the Facebook network mark the user as a Facebook user
        val isFacebook = maxAd.networkName?.lowercase()?.contains("facebook")
        // isFacebook is null when networkName is null, and comparing with true counts that as not
        // Facebook; a name such as "Facebook Bidding" lowercases to contain facebook and passes.
        if (isFacebook == true) {
            b_2.W(context, "facebook_user", "true")
            b_2.Q(context)
        }
    }

    @CallSuper
    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adListener?.onNativeAdLoadFailed(adUnitId, maxError)
        b_2.P(
            context,
            "ad_native_failed",
            baseAttrs + additionalAttrs + maxError.toMap()
        )
    }

    @CallSuper
    override fun onNativeAdClicked(maxAd: MaxAd) {
        adListener?.onNativeAdClicked(maxAd)
        b_2.P(
            context,
            "ad_native_clicked",
            baseAttrs + additionalAttrs + maxAd.toMap()
        )

        // The resource lookup or the Adjust call may throw, for example when the string is
        // missing. The catch hands the error to b_2.n, so the callback still returns normally
        // after the event above was reported.
        try {
            val adjustUtilId = context.getString(R.string.ad_native_clicked_adjust_id)
            AdjustUtil.onAdjustEvent(adjustUtilId)
        } catch (ex: Throwable) {
            b_2.n(ex)
        }
    }

    @CallSuper
    override fun onNativeAdImpression(maxAd: MaxAd) {
        adListener?.onNativeAdImpression(maxAd)
        b_2.P(
            context,
            "ad_native_impression",
            baseAttrs + additionalAttrs + maxAd.toMap()
        )

        // A null ad unit, format or network becomes an empty string; revenue is sent as value,
        // with the currency fixed to USD.
        Firebase.analytics.logEvent("ad_impression", Bundle().apply {
            putString("ad_platform", "appLovin")
            putString("ad_unit_name", maxAd.adUnitId ?: "")
            putString("ad_format", maxAd.format?.label ?: "")
            putString("ad_source", maxAd.networkName ?: "")
            putDouble("value", maxAd.revenue)
            putString("currency", "USD")
        })

        try {
            val adjustUtilId = context.getString(R.string.ad_native_impression_adjust_id)
            AdjustUtil.onAdjustEvent(adjustUtilId)
        } catch (ex: Throwable) {
            b_2.n(ex)
        }
    }
}
