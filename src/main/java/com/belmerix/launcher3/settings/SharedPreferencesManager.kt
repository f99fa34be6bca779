/*
 * Wraps one SharedPreferences file, named by a string resource, with typed getters and setters,
 * and forwards change events to per-key callbacks. Every accessor goes through
 * preferencesInstance, which opens the file lazily. Construction opens it at once, because init
 * registers this object as the file's change listener. Writes that end in apply persist in the
 * background, while commitBoolean writes synchronously and reports whether it succeeded.
 */
package com.belmerix.launcher3.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.app.weather.radar.R
import com.google.gson.Gson
import java.util.HashMap

class SharedPreferencesManager constructor(
    private var context: Context
) : SharedPreferences.OnSharedPreferenceChangeListener {

    internal var preferences: SharedPreferences? = null

    private val listeners = HashMap<String, () -> Unit>()

    private val observers = HashMap<String, MutableSet<PreferenceChangeCallback>>()

    /**
     * Double-checked initialization: the unlocked read covers the common case, and the second read
     * under the lock stops two first callers from both opening the file.
     */
    val preferencesInstance: SharedPreferences
        get() {
            var localInstance = preferences
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = preferences
                    if (localInstance == null) {
                        preferences = context.getSharedPreferences(
                            context.getString(R.string.SHARED_PREFERENCES_KEY),
                            Context.MODE_PRIVATE
                        ).also { localInstance = it }
                    }
                }
            }
            // Non-null here, because every branch assigns localInstance.
            return localInstance!!
        }

    init {
        // Gson instance is created but not kept
        Gson()
        registerListener(this)
    }

    fun getBoolean(key: String?, defValue: Boolean) =
        preferencesInstance.getBoolean(key, defValue)

    fun edit(): SharedPreferences.Editor =
        preferencesInstance.edit()

    fun getResumeCount(): Int =
        preferencesInstance.getInt("cc_resume_count", 0)

    fun getLong(key: String, defValue: Long) =
        preferencesInstance.getLong(key, defValue)

    fun getString(key: String, defValue: String?): String? =
        preferencesInstance.getString(key, defValue)

    fun putBooleanAsync(key: String?, value: Boolean) {
        edit().putBoolean(key, value).apply()
    }

    /**
     * Unlike putBooleanAsync, this blocks until the value is written and returns whether the write
     * succeeded.
     */
    fun commitBoolean(key: String?, value: Boolean): Boolean =
        edit().putBoolean(key, value).commit()

    fun putLong(key: String, value: Long) {
        edit().putLong(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        edit().putString(key, value).apply()
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferencesInstance.registerOnSharedPreferenceChangeListener(listener)
    }

    fun remove(key: String) {
        edit().remove(key).apply()
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferencesInstance.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Change events that carry no key are ignored.
        key ?: return
        listeners[key]?.invoke()
        // Iterates over a copy, so a callback may change the observer set for this key without
        // disrupting the loop.
        observers[key]?.toList()?.forEach { it.onChanged() }
    }

    @SuppressLint("StaticFieldLeak")
    companion object {

        internal var instance: SharedPreferencesManager? = null

    }

    interface PreferenceChangeCallback {

        fun onChanged()
    }
}
