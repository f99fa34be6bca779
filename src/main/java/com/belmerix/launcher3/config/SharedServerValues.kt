/*
 * Server config extension for the app's shared settings. It provides six defaults to the worker
 * and, after a successful activation, copies the fetched values and the fetch time into the
 * ServerValues preferences. Its static getters read only those preferences with their own
 * fallbacks, so they return usable values before any fetch has run.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.net.Uri

import androidx.annotation.Keep

import com.app.weather.radar.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.HashMap

@Keep
class SharedServerValues(private val context: Context) : ServerValuesExtension() {

    companion object {
        const val LOCATION_API_BASE_URL = "location_api_base_url"
        const val NATIVE_ADS_ENABLED = "native_ads_enabled"
        const val SEARCH_AD_SPLIT_ENABLED = "search_ad_split_enabled"
        const val LAST_UPDATED = "last_updated"
        const val UPDATE_MIN_VERSION = "update_min_version"
        const val DAYS_BEFORE_INACTIVE = "days_before_inactive"
        const val WELCOME_INTRO_ENABLED = "welcome_intro_enabled"

        @JvmStatic
        fun getLocationApiBaseUrl(context: Context): String? {
            // Null until the first successful fetch stores a value.
            return getServerValuesPrefs(context).getString(LOCATION_API_BASE_URL, null)
        }

        @JvmStatic
        fun isNativeAdsEnabled(context: Context): Boolean {
            // The fallback reads the same resource used as the registered default, so the two
            // agree before the first fetch.
            return getServerValuesPrefs(context).getBoolean(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.config_native_ads_enabled))
        }

        @JvmStatic
        fun isSearchAdSplitEnabled(context: Context): Boolean {
            return getServerValuesPrefs(context).getBoolean(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.config_search_ad_split_enabled))
        }

        @JvmStatic
        fun getUpdateMinVersion(context: Context): Long {
            // 0 is the fallback and matches the registered default.
            return getServerValuesPrefs(context).getLong(UPDATE_MIN_VERSION, 0)
        }

        @JvmStatic
        fun getDaysBeforeInactive(context: Context): Long {
            // The fallback 2 matches the default given in getDefaultValues.
            return getServerValuesPrefs(context).getLong(DAYS_BEFORE_INACTIVE, 2)
        }

        @JvmStatic
        fun isWelcomeIntroEnabled(context: Context): Boolean {
            // The fallback is false here, while the registered default comes from
            // R.bool.config_welcome_intro_enabled, so the two can differ before the first fetch.
            return getServerValuesPrefs(context).getBoolean(WELCOME_INTRO_ENABLED, false)
        }

        @JvmStatic
        fun getLastUpdated(context: Context): Long {
            // 0 means no fetch time has been stored; otherwise it holds Remote Config's fetch time
            // in epoch milliseconds.
            return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0)
        }
    }

    /**
     * Called by the worker before each fetch; resources are read on every call, so values follow
     * the current configuration.
     */
    override fun getDefaultValues(): Map<String, Any> {
        return HashMap<String, Any>().apply {
            put(LOCATION_API_BASE_URL, Uri.EMPTY.toString())
            put(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.config_native_ads_enabled))
            put(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.config_search_ad_split_enabled))
            put(UPDATE_MIN_VERSION, 0)
            put(DAYS_BEFORE_INACTIVE, 2)
            put(WELCOME_INTRO_ENABLED, context.resources.getBoolean(R.bool.config_welcome_intro_enabled))
        }
    }

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        // All keys go in one batched edit; apply updates memory at once and writes to disk in the
        // background, so each changed key reaches registered listeners.
        getServerValuesPrefs(context).edit()
            .putLong(LAST_UPDATED, remoteConfig.info.fetchTimeMillis)
            .putString(LOCATION_API_BASE_URL, remoteConfig.getString(LOCATION_API_BASE_URL))
            .putBoolean(NATIVE_ADS_ENABLED, remoteConfig.getBoolean(NATIVE_ADS_ENABLED))
            .putBoolean(SEARCH_AD_SPLIT_ENABLED, remoteConfig.getBoolean(SEARCH_AD_SPLIT_ENABLED))
            .putLong(UPDATE_MIN_VERSION, remoteConfig.getLong(UPDATE_MIN_VERSION))
            .putLong(DAYS_BEFORE_INACTIVE, remoteConfig.getLong(DAYS_BEFORE_INACTIVE))
            .putBoolean(WELCOME_INTRO_ENABLED, remoteConfig.getBoolean(WELCOME_INTRO_ENABLED)).apply()
    }
}
