package com.belmerix.weather.lib.activity.share

/**
 * Implemented by ShareForecastBottomSheet, which its layout binds as shareData.
 */
interface ShareSheetCallbacks {

    /**
     * Callback indicating that the forecast background for the page at the given [position] was
     * selected and the user has requested to share the forecast preview.
     */
    fun onBackgroundSelected(position: Int)

    /**
     * Callback requesting that the bottom sheet be dismissed.
     */
    fun onDismissRequested()
}
