/*
 * Wraps Firebase Analytics as a single shared instance that keeps an in-memory copy of user
 * properties, persists some of them in SharedPreferences and forwards events with sanitized names.
 * Construction sets up the FirebaseApp and reloads persisted properties. It then derives the
 * install date, first version, installer and advertising id, and assigns a user id. Events logged
 * before setUserId has run are held in pendingEvents, and setUserId ends queueing and replays them
 * through logEvent. RequestHelper.getInstance creates the instance lazily and throws unless the
 * companion's initialized flag is already true.
 */
package com.belmerix.utilities.reporting

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.utilities.reporting.hooks.ReportingHook
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirebaseRequests private constructor(internal val context: Context) {
    /**
     * Every persisted value of this class lives in this one preferences file under fixed keys: the
     * user-properties JSON, UserClass, install_version, installer_package_name, advertising_id and
     * user_id.
     */
    internal val preferences: SharedPreferences = context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)
    private val hooks: MutableList<ReportingHook> = ArrayList()
    private var firebaseApp: FirebaseApp? = null
    internal var analytics: FirebaseAnalytics? = null
    /**
     * Each entry stores the event name with its caller's params and measures. The combined params
     * with isLauncherDefault are not stored, so logEvent recomputes them on replay.
     */
    private val pendingEvents = ArrayList<Pair<String, Pair<Map<String, String>?, Map<String, Double>?>>>()
    /**
     * Starts true and is only set false in setUserId. It is read and written under the
     * pendingEvents lock.
     */
    private var queueing = true
    private val gson = Gson()
    /**
     * Stays null when analytics could not be obtained, and then every put is skipped and every get
     * returns null or the default.
     */
    private var userProperties: HashMap<String, String>? = null

    /**
     * Falls back to the current date when there is no package info or firstInstallTime is not
     * positive. Either way the result is an eight-digit yyyyMMdd string in UTC.
     */
    private fun formatInstallDate(info: PackageInfo?): String {
        return USER_CLASS_FORMAT.format(if (info != null && info.firstInstallTime > 0) Date(info.firstInstallTime) else Date())
    }

    init {
        // Initialize FirebaseApp for this context
        try {
            // getInstance throws when no default app exists. The catch only logs, so the null
            // check below creates the app.
            firebaseApp = FirebaseApp.getInstance()
        } catch (e: Exception) {
            Log.e(TAG, "initializeFirebaseApp: error initializing FirebaseApp, " + e.message)
        }
        if (firebaseApp == null) {
            val options = FirebaseOptions.fromResource(context)
            firebaseApp = if (options != null) {
                FirebaseApp.initializeApp(context, options)
            } else {
                FirebaseApp.initializeApp(context)
            }
        }

        // get the Firebase Analytics instance for this context
        if (firebaseApp != null) {
            analytics = FirebaseAnalytics.getInstance(context)
        }
        // Without analytics the whole property derivation below is skipped and userProperties
        // stays null.
        if (analytics != null) {
            //set the default reporting user properties
            userProperties = HashMap()

            //load persisted user properties, they survive app upgrades
            try {
                val json = preferences.getString("launcher.user_properties", null)
                if (!json.isNullOrEmpty()) {
                    // Each stored entry passes through putUserProperty again, so keys and values
                    // are re-truncated to 24 and 36 characters on every load.
                    val jsonMap: Map<String, String> = gson.fromJson(json, mapType)
                    for (entry in jsonMap.entries) {
                        putUserProperty(entry.key, entry.value)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading persisted user properties, " + e.message)
            }

            //user class, the date of the first install. Persists through upgrades.
            val userClass = preferences.getString("UserClass", null)
            // The install date is persisted only when first computed, so later runs reuse the
            // stored value.
            if (!userClass.isNullOrEmpty()) {
                putUserProperty("UserClass", userClass) //already persisted so just load into memory
            } else {
                try {
                    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    putUserProperty("UserClass", formatInstallDate(pInfo))
                    preferences.edit().putString("UserClass", formatInstallDate(pInfo)).apply()
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to initialize user class, " + e.message)
                    // This fallback date is not persisted, so the next launch tries the package
                    // lookup again.
                    val date = Date()
                    putUserProperty("UserClass", USER_CLASS_FORMAT.format(date))
                }
            }

            //install version, this will generally be the first version they installed, persists through upgrades
            val installVersion = preferences.getString("install_version", null)
            if (!installVersion.isNullOrEmpty()) {
                putUserProperty("install_version", installVersion) //already persisted so just load into memory
            } else {
                try {
                    @Suppress("DEPRECATION")
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    // A null versionName throws here, which sends control to the catch. The catch
                    // records a fallback version without persisting it.
                    putUserProperty("install_version", packageInfo.versionName!!)
                    preferences.edit().putString("install_version", packageInfo.versionName).apply()
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to initialize install version")
                    val version = cachedVersionName ?: com.facebook.appevents.internal.e_2.m0(context).toString()
                    putUserProperty("install_version", version)
                }
            }

            //installer package name, persists through upgrades
            val packageName = preferences.getString("installer_package_name", null)
            if (!packageName.isNullOrEmpty()) {
                putUserProperty("installer_package_name", packageName) //already persisted so just load into memory
            } else {
                try {
                    // API 30 and above use getInstallSourceInfo; older versions use the deprecated
                    // getInstallerPackageName.
                    val installer: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                    if (installer.isNullOrEmpty()) {
                        //no installer, set the string "null" without persisting it
                        putUserProperty("installer_package_name", "null")
                    } else {
                        putUserProperty("installer_package_name", installer)
                        preferences.edit().putString("installer_package_name", installer).apply()
                    }
                } catch (e: Exception) {
                    // If the lookup fails, no installer property is set at all.
                    Log.e(TAG, "Failed to initialize installer package name, " + e.message)
                }
            }
        }
        // clear user properties that carry a reserved event parameter name
        for (reserved in AnalyticsReservedNames.reservedEventParams) {
            // Names are cut to 24 characters, as putUserProperty does, so the removed key matches
            // what it would have stored. Passing null to setUserProperty clears the property in
            // Firebase.
            val name = helper.sanitizeName(reserved, 24)
            analytics?.setUserProperty(name, null)
            userProperties?.remove(name)
        }

        //advertising id, get it once and store it
        val advertisingId = preferences.getString("advertising_id", null)
        // This block runs even when analytics is null. In that case putUserProperty only sanitizes
        // its input, because the map is null.
        if (!advertisingId.isNullOrEmpty()) {
            putUserProperty("advertising_id", advertisingId) //already persisted so just load into memory
        } else {
            // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher in a scope tied to no
            // lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                kotlin.runCatching {
                    val adInfo: AdvertisingIdClient.Info =
                        com.google.android.gms.ads.identifier.AdvertisingIdClient
                            .getAdvertisingIdInfo(context)
                    val id = adInfo.id
                    // Use the advertising id
                    putUserProperty("advertising_id", id
                        ?: "00000000-0000-0000-0000-000000000000")
                    // A null id is still recorded in memory with the fixed fallback, but only a
                    // real id is persisted, so later launches fetch again.
                    if (id != null) {
                        preferences.edit().putString("advertising_id", id).apply()
                    }
                }.onFailure {
                    Log.e(TAG, "initializeAdvertisingId: Failed to initialize advertising id, " + it.message)
                }
            }
        }

        //user id, a random id is stored so that it persists across updates
        val userId = preferences.getString("user_id", null)
        // With a stored id, setUserId runs during construction and queueing ends at once.
        // Otherwise it runs later on IO, and events logged before then are queued.
        if (!userId.isNullOrEmpty()) {
            setUserId(userId)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                setUserId(UUID.randomUUID().toString())
            }
        }
    }

    fun logEvent(eventName: String, eventParams: Map<String, String>?, eventMeasures: Map<String, Double>?) {
        // Copy the event parameters into a new map
        val combinedEventParameters: MutableMap<String, String> = HashMap()
        if (!eventParams.isNullOrEmpty()) {
            combinedEventParameters.putAll(eventParams)
        }
        // Read under the instance lock because the coroutines above write userProperties from IO
        // threads.
        val isDefault = synchronized(this) { if (userProperties != null) userProperties!!["isLauncherDefault"] else null }
        //ensures isLauncherDefault is always on the events
        if (!isDefault.isNullOrEmpty()) combinedEventParameters["isLauncherDefault"] = isDefault
        //queue the entry if we haven't initialized
        synchronized(pendingEvents) {
            if (queueing) {
                // Returning here skips the debug check, the hooks and the Firebase call until the
                // replay.
                pendingEvents.add(Pair(eventName, Pair(eventParams, eventMeasures)))
                return
            }
        }
        // If debug then log to the console and don't actually send anything to analytics
        if (com.facebook.appevents.internal.e_2.D(context)) {
            Log.d(TAG, "LogEvent: " + eventName + ", " + combinedEventParameters + ", " + eventMeasures)
            return
        }

        // Convert the event parameters and event measures to a Bundle
        val bundle = Bundle()
        for ((key, value) in combinedEventParameters) {
            // Empty keys or values are dropped. Keys are cut to 40 characters and values to 100;
            // for example, the key "screen-name" becomes "screen_name".
            if (key.isNotEmpty() && !value.isNullOrEmpty()) {
                bundle.putString(helper.sanitizeName(key, 40),
                    helper.sanitizeName(value, 100))
            }
        }
        if (eventMeasures != null && !eventMeasures.isEmpty()) {
            for ((key, value) in eventMeasures) {
                if (key.isNotEmpty()) {
                    // Measure keys are used as given, without sanitizing.
                    bundle.putDouble(key, value)
                }
            }
        }

        // call hooks
        for (hook in hooks) hook.logEvent(eventName, eventParams, eventMeasures)

        // log the event to Firebase Analytics
        analytics?.logEvent(helper.sanitizeName(eventName, 40),
            bundle)
    }

    fun logEvent(eventName: String, eventParams: Map<String, String>?) {
        logEvent(eventName, eventParams, null)
    }

    fun setUserId(userId: String) {
        // The id is persisted before the queue is released. A later call replays nothing, because
        // the queue is already empty.
        preferences.edit().putString("user_id", userId).apply()
        // Firebase gets the id cut to 36 characters, while the in-memory map keeps it unmodified.
        analytics?.setUserId(helper.sanitizeName(userId, 36))
        synchronized(this) { userProperties?.put("user_id", userId) }

        //send any queued events and clear the collection
        val events = synchronized(pendingEvents) {
            queueing = false
            // The queue is copied and cleared under the lock, and replay happens outside it. Each
            // replayed logEvent then sees queueing as false and sends directly.
            ArrayList(pendingEvents).also { pendingEvents.clear() }
        }
        for (event in events) logEvent(event.first, event.second.first, event.second.second)
    }

    fun setUserProperty(property: String, value: String) {
        // Rejects empty names or values, the ga_, google_ and firebase_ prefixes, and any name in
        // either reserved list. Rejected calls do nothing and report nothing.
        if (property.isNotEmpty() && value.isNotEmpty() && !property.startsWith(
                "ga_") && !property.startsWith("google_") && !property.startsWith(
                "firebase_") && !AnalyticsReservedNames.reservedUserProperties.contains(
                property) && !AnalyticsReservedNames.reservedEventParams
                .contains(property)
        ) {
            putUserProperty(property, value)

            // Rewrites the whole JSON map with the raw property and value; they are sanitized
            // again on the next load.
            try {
                var jsonMap: MutableMap<String, String>? = null
                val json = preferences.getString("launcher.user_properties", null)
                if (!json.isNullOrEmpty()) {
                    jsonMap = gson.fromJson(json, mapType)
                }
                if (jsonMap == null) {
                    jsonMap = HashMap()
                }
                jsonMap[property] = value
                preferences.edit().putString("launcher.user_properties", gson.toJson(jsonMap)).apply()
            } catch (e: Exception) {
                Log.e(TAG, "Error persisting user properties, " + e.message)
            }
        }
    }

    private fun putUserProperty(propertyName: String, propertyValue: String) {
        // Both Firebase and the map get the sanitized name, so getUserProperty must be asked with
        // that form; for example, "first-open" is stored as "first_open".
        val name = helper.sanitizeName(propertyName, 24)
        val value = helper.sanitizeName(propertyValue, 36)
        analytics?.setUserProperty(name, value)
        synchronized(this) { userProperties?.put(name, value) }
    }

    @Synchronized
    fun getUserProperty(propertyName: String): String? {
        return userProperties?.get(propertyName)
    }

    @Synchronized
    fun getUserPropertyOrDefault(propertyName: String, defaultValue: String): String {
        return userProperties?.get(propertyName) ?: defaultValue
    }

    /**
     * getInstance is synchronized on the helper, so callers going through the shared companion
     * helper get a single instance.
     */
    class RequestHelper internal constructor() {

        @Synchronized
        fun getInstance(context: Context): FirebaseRequests {
            if (!initialized) {
                throw RuntimeException("You must call initialize before accessing FirebaseRequests instance")
            }
            // Uses the application context, and the whole constructor, including Firebase setup,
            // runs on the caller's thread.
            return instance ?: return FirebaseRequests(context.applicationContext).also {
                instance = it
            }
        }

        fun sanitizeName(s: String, maxLength: Int): String {
            // truncate to maxLength and replace every character that is not alphanumeric or an underscore
            var newName: String = s
            // Truncation happens before replacement, and each character is replaced one for one,
            // so the result is never longer than maxLength. For example, sanitizeName("Launch-Time
            // v2", 10) keeps "Launch-Tim" and returns "Launch_Tim".
            newName = newName.take(maxLength)
            val pattern: Pattern = Pattern.compile("[^a-zA-Z0-9_]")
            newName = pattern.matcher(newName).replaceAll("_")
            return newName
        }
    }

    companion object {
        val helper = RequestHelper()
        /**
         * getInstance throws while this is false.
         */
        var initialized: Boolean = false
        var instance: FirebaseRequests? = null

        /**
         * Used as the install_version fallback when the package lookup fails; when it is null, the
         * other fallback is used.
         */
        var cachedVersionName: String? = null
        /**
         * A fixed locale and UTC keep the date string the same whatever the device's settings.
         */
        internal val USER_CLASS_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        internal val TAG = FirebaseRequests::class.java.simpleName
        /**
         * Used both when loading the persisted map in the constructor and when rewriting it in
         * setUserProperty.
         */
        private val mapType: Type = object : TypeToken<Map<String?, String?>?>() {}.type
    }
}
