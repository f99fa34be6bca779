/*
 * Reports ad placer events for one ad unit and screen to FacebookEventLogger, after first
 * forwarding each to an optional wrapped listener. Revenue callbacks also log a Firebase
 * ad_impression event.
 */
package com.belmerix.ads.view

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.facebook.appevents.aam.FacebookEventLogger
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.util.AdConstants

open class ReportingAdPlacerListener(
    private val context: Context,
    adUnitId: String,
    screenName: String,
    private val adListener: MaxAdPlacer.Listener? = null
) : MaxAdPlacer.Listener {
    /**
     * Added to every event. In baseAttrs + map the right-hand map wins, so a matching key from
     * ad.toMap() would replace the value set here.
     */
    private val baseAttrs: Map<String, String> = mapOf("ad_unit" to adUnitId, "screen" to screenName)

    /**
     * Subclasses must call super so that forwarding and logging still happen.
     */
    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        adListener?.onAdClicked(ad)
        FacebookEventLogger.logEvent(context, AdConstants.Event.AD_NATIVE_CLICKED, baseAttrs + ad.toMap())
    }

    @CallSuper
    override fun onAdLoaded(position: Int) {
        adListener?.onAdLoaded(position)
        FacebookEventLogger.logEvent(context, AdConstants.Event.AD_NATIVE_LOADED, baseAttrs + mapOf("position" to position.toString()))
    }

    @CallSuper
    override fun onAdRemoved(position: Int) {
        adListener?.onAdRemoved(position)
        FacebookEventLogger.logEvent(context, AdConstants.Event.AD_NATIVE_REMOVED, baseAttrs + mapOf("position" to position.toString()))
    }

    @CallSuper
    override fun onAdRevenuePaid(ad: MaxAd?) {
        adListener?.onAdRevenuePaid(ad)
        FacebookEventLogger.logEvent(context, AdConstants.Event.AD_NATIVE_IMPRESSION, baseAttrs + ad.toMap())
        // Null ad fields are sent as empty strings and revenue as 0.0, and currency is always USD.
        val analytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString("ad_platform", "appLovin")
        bundle.putString("ad_unit_name", ad?.adUnitId ?: "")
        bundle.putString("ad_format", ad?.format?.label ?: "")
        bundle.putString("ad_source", ad?.networkName ?: "")
        bundle.putDouble("value", ad?.revenue ?: 0.0)
        bundle.putString("currency", "USD")
        analytics.logEvent("ad_impression", bundle)
    }
}
