/*
 * Wraps the base context's Resources, sharing its assets, display metrics and configuration, so
 * that getString can return an empty string for ad unit strings of the base package while every
 * other lookup behaves as usual. ResourcesWrapperContext creates one lazily and hands it out from
 * getResources.
 */
package com.belmerix.launcher3.ads

import android.content.Context
import android.content.res.Resources
import timber.log.Timber

class AdBlockingResources(
    private val base: Context,
) : Resources(
    base.resources.assets,
    base.resources.displayMetrics,
    base.resources.configuration
) {

    init {
        Timber.d("init: ${base.packageName}")
    }

    // Ad unit strings of this package resolve to an empty string when the check passes
    override fun getString(id: Int): String {
        // Any exception from the check or from getResourceName becomes null through getOrNull, so
        // a failed lookup falls back to the real string instead of propagating.
        val override = runCatching {
            if (com.facebook.appevents.integrity.a.c(base)) {
                val resourceName = base.resources.getResourceName(id)
                if (isAdUnitResource(resourceName)) {
                    Timber.d("getString: override ad unit, $resourceName")
                    return@runCatching ""
                }
            }
            null
        }.getOrNull()
        if (null != override) {
            return override
        }
        return super.getString(id)
    }

    /**
     * Both conditions must hold: for package "com.x", the name "com.x:string/banner_home" matches,
     * while "other.pkg:string/banner_home" and "com.x:string/app_name" do not.
     */
    fun isAdUnitResource(resourceName: String): Boolean {
        return resourceName.contains("${base.packageName}:string", ignoreCase = false)
            && resourceName.findAnyOf(
                listOf(
                    "/banner_",
                    "/banner_medium_rectangle_",
                    "/interstitial_",
                    "/native_",
                    "/native_banner_",
                    "/rewarded_video_",
                )
            ) != null
    }
}
