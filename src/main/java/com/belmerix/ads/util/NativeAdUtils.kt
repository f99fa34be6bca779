/*
 * Builds the views that host AppLovin MAX native ads from a layout resource: a placeholder
 * container sized to the layout, a binder that maps fixed view ids to ad fields, and the native ad
 * view built from that binder. It also estimates how many copies of a layout fit in the screen
 * height. Each helper inflates the layout itself with no parent, so measured sizes come from the
 * layout's own dimensions.
 */
package com.belmerix.ads.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.app.weather.radar.R
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import timber.log.Timber
import kotlin.math.ceil

object NativeAdUtils {

    /**
     * This is a single shared LayoutParams instance, so mutating it changes the params of every
     * view already added with it.
     */
    val WRAP_CONTENT_CENTER = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )

    fun createNativeAdContainerView(
        context: Context,
        @LayoutRes layoutId: Int
    ): FrameLayout {
        val nativeAdView = FrameLayout(context)
        nativeAdView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val layout = View.inflate(context, layoutId, null)
        // measure(0, 0) passes an UNSPECIFIED spec, so the layout reports its natural height,
        // which then becomes the container's minimum height while only the placeholder is shown.
        layout.measure(0, 0)
        val minimumHeight = layout.measuredHeight
        nativeAdView.minimumHeight = minimumHeight

        nativeAdView.addView(
            createNativeAdPlaceholderTextView(context),
            WRAP_CONTENT_CENTER
        )
        return nativeAdView
    }

    fun createNativeAdPlaceholderTextView(context: Context): TextView {
        val placeholderTextView = TextView(context, null, android.R.attr.textAppearanceSmall)
        placeholderTextView.setShadowLayer(1f, 1f, 1f, Color.parseColor("#80BCBCBC"))
        placeholderTextView.setTextColor(Color.parseColor("#80787878"))
        placeholderTextView.text = context.getString(R.string.ads_advertisement)
        return placeholderTextView
    }

    /**
     * The inflated layout must contain every id set below, because the binder is built from that
     * already inflated view.
     */
    fun createNativeAdViewBinder(context: Context, @LayoutRes layoutId: Int): MaxNativeAdViewBinder {
        return MaxNativeAdViewBinder.Builder(LayoutInflater.from(context).inflate(layoutId, null))
            .setTitleTextViewId(R.id.native_title_text_view)
            .setBodyTextViewId(R.id.native_body_text_view)
            .setAdvertiserTextViewId(R.id.native_advertiser_text_view)
            .setIconImageViewId(R.id.native_icon_image_view)
            .setMediaContentViewGroupId(R.id.native_media_content_view)
            .setOptionsContentViewGroupId(R.id.native_options_view)
            .setCallToActionButtonId(R.id.native_cta_button)
            .build()
    }

    private const val DEFAULT_BANNER_AD_SPACING = 8

    /**
     * Estimates how many layouts of this height fit on screen. An Activity uses the real display
     * height rounded up, so 2340 / 300 gives 8. Other contexts use displayMetrics height with
     * integer division, so 2340 / 300 gives 7. A zero measured height makes the integer division
     * throw, and any exception returns fallback.
     */
    fun getAdSpacing(context: Context, @LayoutRes layoutId: Int, fallback: Int = DEFAULT_BANNER_AD_SPACING): Int {
        try {
            val dummyView = View.inflate(context, layoutId, null)
            dummyView.measure(0, 0)
            val adSpacing: Int = if (context is Activity) {
                val size = Point()
                context.windowManager.defaultDisplay.getRealSize(size)
                ceil(size.y.toDouble() / dummyView.measuredHeight.toDouble()).toInt()
            } else {
                context.resources.displayMetrics.heightPixels / dummyView.measuredHeight
            }

            Timber.d("getAdSpacing: %d", adSpacing)
            return adSpacing
        }
        catch (e: Exception)
        {
            Timber.e("getAdSpacing: error measuring view, ${e.message}")
            return fallback
        }
    }

    fun createNativeAdView(context: Context, @LayoutRes layoutId: Int): MaxNativeAdView {
        return MaxNativeAdView(createNativeAdViewBinder(context, layoutId), context)
    }
}
