/*
 * Base class for modules that take part in server config. Each module supplies default values
 * before a fetch and receives the config after a successful fetch and activation. The companion
 * gives access to the private ServerValues preferences, along with helpers that register and
 * unregister change listeners on them.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@Keep
abstract class ServerValuesExtension() {
    abstract fun getDefaultValues(): Map<String, Any>
    abstract fun onSuccess(remoteConfig: FirebaseRemoteConfig)

    companion object {

        private const val SERVER_VALUES_PREFS_NAME = "ServerValues"

        // SharedPreferences holds listeners weakly, so callers must keep their own strong
        // reference or the callbacks may stop.
        @JvmStatic
        fun register(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?)
                = getServerValuesPrefs(context).registerOnSharedPreferenceChangeListener(listener)

        @JvmStatic
        fun unregister(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?)
                = getServerValuesPrefs(context).unregisterOnSharedPreferenceChangeListener(listener)

        @JvmStatic
        fun getServerValuesPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(SERVER_VALUES_PREFS_NAME, Context.MODE_PRIVATE)
        }
    }
}
