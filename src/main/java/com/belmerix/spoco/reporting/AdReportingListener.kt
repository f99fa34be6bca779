/*
 * Forwards three ad callbacks (click, load, revenue paid) to b_2.P, each guarded by its own
 * AdsConfig string: screenOrigin for clicks, screenClass for loads and screenSource for revenue. A
 * callback fires only when its string is non-empty, and that string is passed right after the
 * context.
 */
package com.belmerix.spoco.reporting

import android.content.Context
import androidx.annotation.CallSuper
import com.applovin.mediation.MaxAd
import com.facebook.appevents.aam.b_2
import com.belmerix.ads.ext.toMap
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.spoco.list.MobileWebArticleActivity

class AdReportingListener(
    private val context: Context,
    private val adsConfig: MobileWebArticleActivity.AdsConfig,
    adUnitId: String,
    articleId: String
) : ReportingAdPlacerListener(context, adUnitId, adsConfig.screenName ?: "") {

    /**
     * Later maps added with plus win on a key clash. A null screenName becomes an empty string
     * here and in the superclass call.
     */
    private val params: Map<String, String> = mapOf("ad_unit" to adUnitId, "screen" to (adsConfig.screenName ?: ""), "id" to articleId)

    @CallSuper
    override fun onAdClicked(ad: MaxAd?) {
        if (adsConfig.screenOrigin.isNullOrEmpty().not()) {
            b_2.P(context, adsConfig.screenOrigin!!, params + ad.toMap())
        }
    }

    @CallSuper
    override fun onAdLoaded(position: Int) {
        if (adsConfig.screenClass.isNullOrEmpty().not()) {
            // The position is sent as its decimal text, so 3 becomes "3".
            b_2.P(context, adsConfig.screenClass!!, params + mapOf("position" to position.toString()))
        }
    }

    /**
     * Provides revenue analytics on this ad.
     */
    @CallSuper
    override fun onAdRevenuePaid(ad: MaxAd?) {
        if (adsConfig.screenSource.isNullOrEmpty().not()) {
            b_2.P(context, adsConfig.screenSource!!, params + ad.toMap())
        }
    }
}
