/*
 * Gives the offers-enabled flag a local default from resources and, after a remote config fetch
 * succeeds, copies the fetched value into the shared server-values preferences under the same key.
 */
package com.belmerix.apps.cpa.config

import android.content.Context

import androidx.annotation.Keep

import com.app.weather.radar.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

@Keep
class CpaOffersServerValues(private val context: Context) : ServerValuesExtension() {

    override fun getDefaultValues(): Map<String, Any> =
        mapOf(
            CPAS_ENABLED to context.resources.getBoolean(R.bool.config_cpas_enabled)
        )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        ServerValuesExtension.getServerValuesPrefs(context)
            .edit()
            .putBoolean(CPAS_ENABLED, remoteConfig.getBoolean(CPAS_ENABLED))
            .apply()
    }

    companion object {

        const val CPAS_ENABLED = "cpas_enabled"
    }
}
