/*
 * Holds the string keys shared by the ad wrappers: ad format names, attribute keys for event
 * parameters, and the event names that InterstitialAd and ReportingAdPlacerListener pass to
 * FacebookEventLogger. Every value is a compile-time constant, so it is inlined wherever it is
 * used, and changing one means rebuilding the callers.
 */
package com.belmerix.ads.util

/**
 * Ad related constant values
 */
object AdConstants {
    /**
     * Ad format names as plain lowercase strings. They are separate from the MAX SDK's MaxAdFormat
     * labels, which InterstitialAd reports under its ad_type attribute.
     */
    const val INTERSTITIAL = "interstitial"
    const val BANNER = "banner"
    const val NATIVE = "native"
    const val REWARDED_VIDEO = "rewarded_video"

    /**
     * Attribute keys for event parameter maps. They are separate from the literal keys, such as
     * ad_unit, screen and position, that the wrappers write directly into their maps.
     */
    object Attr {
        const val NETWORK_PLACEMENT: String = "network_placement"
        const val NETWORK_NAME: String = "network_name"
        const val WATERFALL_NAME: String = "waterfall_name"
        const val WATERFALL_LATENCY: String = "waterfall_latency"
        const val WATERFALL_TEST_NAME: String = "waterfall_test_name"
    }

    /**
     * Event names grouped by ad format. The string values, not the constant names, are what reach
     * the analytics backend, so editing a value starts a new event series there.
     */
    object Event {
        const val AD_BANNER_LOADED: String = "ad_banner_loaded"
        const val AD_BANNER_FAILED: String = "ad_banner_failed"
        const val AD_BANNER_OPENED: String = "ad_banner_opened"
        const val AD_BANNER_DISPLAY_FAILED: String = "ad_banner_display_failed"
        const val AD_BANNER_CLOSED: String = "ad_banner_closed"
        const val AD_BANNER_CLICKED: String = "ad_banner_clicked"
        const val AD_BANNER_IMPRESSION: String = "ad_banner_impression"

        const val AD_NATIVE_LOADED: String = "ad_native_loaded"
        const val AD_NATIVE_FAILED: String = "ad_native_failed"
        const val AD_NATIVE_REQUESTED = "ad_native_requested"
        const val AD_NATIVE_CLICKED: String = "ad_native_clicked"
        const val AD_NATIVE_IMPRESSION = "ad_native_impression"
        const val AD_NATIVE_REMOVED = "ad_native_removed"

        /**
         * InterstitialAd logs the requested, loaded, failed, display_failed, impression, clicked
         * and closed names from these, one per MAX callback.
         */
        const val AD_INTERSTITIAL_REQUESTED: String = "ad_interstitial_requested"
        const val AD_INTERSTITIAL_LOADED: String = "ad_interstitial_loaded"
        const val AD_INTERSTITIAL_FAILED: String = "ad_interstitial_failed"
        const val AD_INTERSTITIAL_OPENED: String = "ad_interstitial_opened"
        const val AD_INTERSTITIAL_DISPLAY_FAILED: String = "ad_interstitial_display_failed"
        const val AD_INTERSTITIAL_CLOSED: String = "ad_interstitial_closed"
        const val AD_INTERSTITIAL_CLICKED: String = "ad_interstitial_clicked"
        const val AD_INTERSTITIAL_IMPRESSION = "ad_interstitial_impression"

        const val AD_REWARDED_VIDEO_LOAD_SUCCESS: String = "ad_rewarded_video_load_success"
        const val AD_REWARDED_VIDEO_LOAD_FAILURE: String = "ad_rewarded_video_load_failure"
        const val AD_REWARDED_VIDEO_REQUESTED: String = "ad_rewarded_video_requested"
        const val AD_REWARDED_VIDEO_STARTED: String = "ad_rewarded_video_started"
        const val AD_REWARDED_VIDEO_PLAYBACK_ERROR: String = "ad_rewarded_video_playback_error"
        const val AD_REWARDED_VIDEO_COMPLETED: String = "ad_rewarded_video_completed"
        const val AD_REWARDED_VIDEO_CLICKED: String = "ad_rewarded_video_clicked"
        const val AD_REWARDED_VIDEO_CLOSED: String = "ad_rewarded_video_closed"
        const val AD_REWARDED_VIDEO_USER_REWARDED: String = "ad_rewarded_user_rewarded"
        const val AD_REWARDED_VIDEO_IMPRESSION = "ad_rewarded_video_impression"
    }
}
