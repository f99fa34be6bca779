/*
 * Declares a watchdog_enabled default of true. After a successful Remote Config fetch, it reads
 * that key's boolean and writes it into the shared server-values preferences, where it persists
 * across launches.
 */
package com.belmerix.weather.config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

class WatchdogConfigExtension(val appContext: Context) : ServerValuesExtension() {

    companion object {

        const val KEY_WATCHDOG_ENABLED = "watchdog_enabled"
    }

    private val defaultValues = linkedMapOf(KEY_WATCHDOG_ENABLED to true)

    override fun getDefaultValues(): Map<String, Any> {
        return defaultValues
    }

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        val isEnabled = remoteConfig.getBoolean(KEY_WATCHDOG_ENABLED)
        ServerValuesExtension.getServerValuesPrefs(appContext).edit().putBoolean(KEY_WATCHDOG_ENABLED, isEnabled).apply()
    }
}
