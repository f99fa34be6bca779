/*
 * Starts app-wide services when the process starts. onCreate reads the watchdog flag from the
 * server-values preferences and creates the CrashWatchdog singleton when the flag is on. It
 * installs a crash-reporter default handler, then configures and starts Adjust attribution.
 * Finally it enqueues the workers that sync server values and offers, broadcasts an initialize
 * action to AlarmReceiver and requests the latest Maps renderer. The Maps callback only logs which
 * renderer was granted.
 */
package com.belmerix.weather

import android.content.Intent
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.app.weather.radar.R
import com.balsikandar.crashreporter.CrashReporter
import com.balsikandar.crashreporter.utils.CrashReporterExceptionHandler
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.config.ServerValuesWorker
import com.belmerix.launcher3.config.SharedServerValues
import com.belmerix.watchdog.exception.CrashWatchdog
import com.belmerix.weather.adjust.AdjustActivityCallbacks
import com.belmerix.weather.config.WatchdogConfigExtension
import com.belmerix.weather.lib.config.RemoteConfigDefaults
import com.belmerix.weather.lib.receivers.AlarmReceiver
import timber.log.Timber

open class WeatherApplication: WeatherApplicationBase(), OnMapsSdkInitializedCallback {
    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate: ")
        // The default is true, so the watchdog is on whenever no stored value exists yet, such as
        // on a first start.
        val watchdogEnabled = ServerValuesExtension.getServerValuesPrefs(this).getBoolean("watchdog_enabled", true)
        if (watchdogEnabled) {
            // lazily create the watchdog singleton
            if (CrashWatchdog.instance == null) {
                // Double-checked locking on the companion object. The outer check avoids taking
                // the lock once the instance exists, and the inner check stops two threads from
                // both creating one.
                synchronized(CrashWatchdog) {
                    if (CrashWatchdog.instance == null) {
                        CrashWatchdog.instance = CrashWatchdog(this, false)
                    }
                }
            }
        }
        com.facebook.appevents.aam.b_2.W(this, "watchdog_enabled", watchdogEnabled.toString())
        CrashReporter.a = this
        // The reporter handler is installed only when the current default is not already one, so
        // an existing reporter handler is kept.
        if (Thread.getDefaultUncaughtExceptionHandler() !is CrashReporterExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashReporterExceptionHandler())
        }
        val adjustAppToken: String = getString(R.string.adj_app_token)
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        // The fourth argument is Adjust's allowSuppressLogLevel flag. LogLevel.SUPRESS takes
        // effect only when it is true.
        val adjustConfig = AdjustConfig(this, adjustAppToken, environment, true)
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        // Background sending plus buffering batches events and still sends them while the app is
        // not in the foreground.
        adjustConfig.setSendInBackground(true)
        adjustConfig.setEventBufferingEnabled(true);
        // Returning true tells Adjust to go ahead and open the deferred deep link after it is
        // logged.
        adjustConfig.setOnDeeplinkResponseListener {
            Log.e("APLN", "Adjust Deep Linking: $it")
            true
        }
        adjustConfig.setOnAttributionChangedListener { attribution ->
            if (attribution.trackerToken == null) {
                // Attributions without a tracker token are skipped, so nothing is logged for them.
                return@setOnAttributionChangedListener
            }
            bLog(
                "an=${attribution.adgroup}\n" +
                        "cn=${attribution.clickLabel}\n" +
                        "adid=${attribution.adid}\n" +
                        "nt=${attribution.network}\n" +
                        "cr=${attribution.creative}\n" +
                        "tt=${attribution.trackerToken}\n" +
                        "tn=${attribution.trackerName}"
            )
        }
        // All config setters run before this call, because the config is handed to Adjust here.
        Adjust.onCreate(adjustConfig)
        registerActivityLifecycleCallbacks(AdjustActivityCallbacks())
        ServerValuesWorker.enqueue(this, SharedServerValues(this), RemoteConfigDefaults(this), WatchdogConfigExtension(this), CpaOffersServerValues(this))
        CpaOffersSyncWorker.enqueueWork(this)
        // The explicit component sends the broadcast only to AlarmReceiver, with the action set on
        // the intent.
        sendBroadcast(Intent(this, AlarmReceiver::class.java).setAction("com.belmerix.launcher3.action.ACTION_INITIALIZE"))
        // Passing this as the callback means onMapsSdkInitialized receives the renderer actually
        // chosen, which can be LEGACY even though LATEST was requested.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)
    }

    /** Logs the Adjust attribution details under the tag the deep link log uses. */
    private fun bLog(message: String) {
        Log.d("APLN", message)
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> Timber.e("The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY -> Timber.e("The legacy version of the renderer is used.")
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        Timber.d("onTerminate: ")
    }

}
