/*
 * Wraps an optional AppLovin MAX banner listener: each ad view callback is first forwarded to that
 * listener, and most then pass an event name and an attribute map to b_2.P. The map joins the
 * fixed ad unit and screen pair with the toMap result of the ad or the error. With Kotlin map
 * plus, keys from the right side replace matching base keys. The displayed and hidden callbacks
 * only forward.
 */
package com.belmerix.ads.view

import android.content.Context

import androidx.annotation.CallSuper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.facebook.appevents.aam.b_2
import com.belmerix.ads.ext.toMap

class ReportingAdViewListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdViewAdListener? = null
) : MaxAdViewAdListener {
    /**
     * Built once per listener, so every event from this instance carries the same ad unit and
     * screen values.
     */
    private val baseAttrs = mapOf("ad_unit" to adUnitId, "screen" to screenName)

    @CallSuper
    override fun onAdClicked(ad: MaxAd) {
        adListener?.onAdClicked(ad)
        b_2.P(context, "ad_banner_clicked", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdCollapsed(ad: MaxAd) {
        adListener?.onAdCollapsed(ad)
        b_2.P(context, "ad_banner_closed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayFailed(ad: MaxAd, e: MaxError) {
        adListener?.onAdDisplayFailed(ad, e)
        b_2.P(context, "ad_banner_display_failed", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdExpanded(ad: MaxAd) {
        adListener?.onAdExpanded(ad)
        b_2.P(context, "ad_banner_opened", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adListener?.onAdLoadFailed(adUnitId, error)
        // A load failure has no MaxAd, so the error's toMap supplies the extra attributes.
        b_2.P(context, "ad_banner_failed", baseAttrs + error.toMap())
    }

    @CallSuper
    override fun onAdLoaded(ad: MaxAd) {
        adListener?.onAdLoaded(ad)
        // A single load produces two reports with identical attributes, loaded first and then
        // impression.
        b_2.P(context, "ad_banner_loaded", baseAttrs + ad.toMap())
        b_2.P(context, "ad_banner_impression", baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdDisplayed(ad: MaxAd) {
        adListener?.onAdDisplayed(ad)
    }

    @CallSuper
    override fun onAdHidden(ad: MaxAd) {
        adListener?.onAdHidden(ad)
    }
}
