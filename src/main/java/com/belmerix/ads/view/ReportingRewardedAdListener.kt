/*
 * Wraps an optional MaxRewardedAdListener for AppLovin MAX rewarded ads: each callback forwards to
 * that listener first, then passes an event name and merged attributes to b_2.P. Attributes start
 * from the fixed ad unit and screen pair and add the toMap results of the ad, the reward or the
 * error, with later keys replacing earlier ones. A display also logs a Firebase Analytics
 * ad_impression event. The class is abstract, so callers must supply a subclass.
 */
package com.belmerix.ads.view

import android.content.Context
import android.os.Bundle

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.facebook.appevents.aam.b_2
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.belmerix.ads.ext.toMap

abstract class ReportingRewardedAdListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxRewardedAdListener? = null
) : MaxRewardedAdListener {
    private val baseAttrs = mapOf("ad_unit" to adUnitId, "screen" to screenName)

    @CallSuper
    override fun onAdClicked(ad: MaxAd) {
        adListener?.onAdClicked(ad)
        b_2.P(context, "ad_rewarded_video_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(ad)
        b_2.P(context, "ad_rewarded_video_load_success", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        adListener?.onUserRewarded(ad, reward)
        // The merge order is base, then ad, then reward, so a reward key that matches an ad key
        // overrides it.
        b_2.P(
            context,
            "ad_rewarded_user_rewarded",
            baseAttrs + ad.toMap() + reward.toMap()
        )
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
        adListener?.onAdDisplayFailed(ad, e)
        b_2.P(
            context,
            "ad_rewarded_video_playback_error",
            baseAttrs + ad.toMap() + e.toMap()
        )
    }

    /**
     * Declared without override, so it is not one of the interface callbacks. It forwards only
     * when the wrapped listener is itself a ReportingRewardedAdListener, and any other listener
     * type is skipped silently. A null ad is still passed to toMap.
     */
    @CallSuper
    open fun onRewardedVideoStarted(ad: MaxAd?) {
        (adListener as? ReportingRewardedAdListener)?.onRewardedVideoStarted(ad)
        b_2.P(context, "ad_rewarded_video_started", baseAttrs + ad.toMap())
    }

    @CallSuper
    open fun onRewardedVideoCompleted(ad: MaxAd?) {
        (adListener as? ReportingRewardedAdListener)?.onRewardedVideoCompleted(ad)
        b_2.P(context, "ad_rewarded_video_completed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
        b_2.P(context, "ad_rewarded_video_impression", baseAttrs + ad.toMap())

        // Missing fields become empty strings and revenue falls back to 0.0, with the currency
        // fixed to USD.
        Firebase.analytics.logEvent("ad_impression", Bundle().apply {
            putString("ad_platform", "appLovin")
            putString("ad_unit_name", ad?.adUnitId ?: "")
            putString("ad_format", ad?.format?.label ?: "")
            putString("ad_source", ad?.networkName ?: "")
            putDouble("value", ad?.revenue ?: 0.0)
            putString("currency", "USD")
        })
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adListener?.onAdLoadFailed(adUnitId, error)
        b_2.P(
            context,
            "ad_rewarded_video_load_failure",
            baseAttrs + error.toMap()
        )
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd) {
        adListener?.onAdHidden(ad)
        b_2.P(context, "ad_rewarded_video_closed", baseAttrs + ad.toMap())
    }
}
