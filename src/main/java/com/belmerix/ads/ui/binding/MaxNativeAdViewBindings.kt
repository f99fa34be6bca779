/*
 * Provides AppLovin MAX native ad view binders for the ad layouts, with one subclass per built-in
 * layout plus Custom for any layout id. Every subclass runs the shared init, which maps the same
 * view ids for title, body, advertiser, call to action, icon, media and options.
 */
package com.belmerix.ads.ui.binding

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import com.app.weather.radar.R
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/**
 * Keep stops code shrinking from removing or renaming these classes.
 */
@Keep
sealed class MaxNativeAdViewBindings(@LayoutRes layoutId: Int) : MaxNativeAdViewBinder.Builder(layoutId) {

    class Banner : MaxNativeAdViewBindings(R.layout.ads_native_ad_small_default)

    class BannerTiny : MaxNativeAdViewBindings(R.layout.ads_native_ad_tiny_default)

    class Medium : MaxNativeAdViewBindings(R.layout.ads_native_ad_medium_default)

    /**
     * The layout passed must contain the view ids set in init.
     */
    class Custom(@LayoutRes layoutId: Int) : MaxNativeAdViewBindings(layoutId)

    /**
     * Runs for every subclass once the builder has been created with its layout.
     */
    init {
        setTitleTextViewId(R.id.native_title_text_view)
        setBodyTextViewId(R.id.native_body_text_view)
        setAdvertiserTextViewId(R.id.native_advertiser_text_view)
        setCallToActionButtonId(R.id.native_cta_button)
        setIconImageViewId(R.id.native_icon_image_view)
        setMediaContentViewGroupId(R.id.native_media_content_view)
        setOptionsContentViewGroupId(R.id.native_options_view)
    }
}
