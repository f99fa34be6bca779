/*
 * Supplies built-in defaults for six remote config keys. When onSuccess receives a
 * FirebaseRemoteConfig, it reads the same six keys and copies them into the preferences returned
 * by getServerValuesPrefs. The key strings in the defaults map, the reads and the writes must
 * match exactly. A key defaulted under one spelling but read under another gets the library's
 * static default (0, empty string or false) instead of the value set here.
 */
package com.belmerix.weather.lib.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

class RemoteConfigDefaults(private val context: Context) : ServerValuesExtension() {
    /**
     * Number values carry an L suffix so they are stored as Long, which matches the getLong reads.
     * linkedMapOf keeps the keys in the order they are listed.
     */
    private val defaultValues = linkedMapOf<String, Any>(
        Pair("native_ad_time_to_live_millis", 300000L),
        Pair("weather_notification_minimum_interval", 2L),
        Pair("weather_premium_banner_message", ""),
        Pair("weather_premium_pitch_message", ""),
        Pair("weather_premium_duration_hours", 24L),
        Pair("weather_premium_options_enabled", false))

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        val nativeAdTimeToLiveMillis = remoteConfig.getLong("native_ad_time_to_live_millis")
        val weatherNotificationMinInterval = remoteConfig.getLong("weather_notification_minimum_interval")
        val premiumBannerMessage = remoteConfig.getString("weather_premium_banner_message")
        val premiumPitchMessage = remoteConfig.getString("weather_premium_pitch_message")
        val premiumPromoDurationHours = remoteConfig.getLong("weather_premium_duration_hours")
        val optionsEnabled = remoteConfig.getBoolean("weather_premium_options_enabled")
        // All six values go through one editor, and apply() writes them asynchronously. A read
        // made straight after this call may still see the previous values.
        getServerValuesPrefs(context).edit()
            .putLong("native_ad_time_to_live_millis", nativeAdTimeToLiveMillis)
            .putLong("weather_notification_minimum_interval", weatherNotificationMinInterval)
            .putString("weather_premium_banner_message", premiumBannerMessage)
            .putString("weather_premium_pitch_message", premiumPitchMessage)
            .putLong("weather_premium_duration_hours", premiumPromoDurationHours)
            .putBoolean("weather_premium_options_enabled", optionsEnabled).apply()
    }

    override fun getDefaultValues(): Map<String, Any> = defaultValues
}
