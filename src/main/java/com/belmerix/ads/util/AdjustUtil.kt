package com.belmerix.ads.util

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Adjust utility for tracking events by token
 */
object AdjustUtil {
    /**
     * The token must be an Adjust event token. Each call tracks one event.
     */
    @JvmStatic
    fun onAdjustEvent(token: String) {
        Adjust.trackEvent(AdjustEvent(token))
    }
}
