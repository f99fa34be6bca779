/*
 * Checks the server values refresh. The app enqueues one unique ServerValues work item repeating
 * every four hours, and enqueuing again keeps the same work id. The test also checks that values
 * held by Firebase Remote Config reach the server values preferences when each extension's
 * onSuccess runs. Remote Config is filled through setDefaultsAsync, awaited on another thread.
 */
package com.belmerix.launcher3.config

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.belmerix.weather.config.WatchdogConfigExtension
import com.belmerix.weather.lib.config.RemoteConfigDefaults
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServerValuesWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Tasks.await may not be called on the main thread, so it runs on a fresh executor with a 20
     * second limit.
     */
    private fun <T> await(task: Task<T>): T = Executors.newSingleThreadExecutor().submit<T> { Tasks.await(task, 20, TimeUnit.SECONDS) }.get()

    @Test
    fun refreshIsEnqueuedOnceEveryFourHoursAndKept() {
        // Idling the main looper lets the app's start-up enqueue run before the work is queried.
        shadowOf(Looper.getMainLooper()).idle()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get().single()
        assertEquals(TimeUnit.HOURS.toMillis(4), work.periodicityInfo!!.repeatIntervalMillis)

        // Enqueuing again must keep the existing work, so the single item still has the same id.
        ServerValuesWorker.enqueue(app, SharedServerValues(app))
        assertEquals(work.id, WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerValues").get().single().id)
    }

    @Test
    fun fetchedValuesReachTheServerValuesPreferences() {
        val extensions = listOf(SharedServerValues(app), RemoteConfigDefaults(app), WatchdogConfigExtension(app))
        // The values Remote Config holds after a fetch: the extensions' defaults with the server's answers over them.
        val fetched = extensions.flatMap { it.getDefaultValues().entries }.associate { it.key to it.value } +
            mapOf("watchdog_enabled" to false, "days_before_inactive" to 5L, "weather_premium_banner_message" to "Ad free today")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Setting the merged map as defaults makes Remote Config return these values as if they
        // had been fetched.
        await(remoteConfig.setDefaultsAsync(fetched))

        // Each extension's onSuccess copies its values from Remote Config into the server values
        // preferences.
        extensions.forEach { it.onSuccess(remoteConfig) }

        val prefs = ServerValuesExtension.getServerValuesPrefs(app)
        assertFalse(prefs.getBoolean("watchdog_enabled", true))
        assertEquals(5L, SharedServerValues.getDaysBeforeInactive(app))
        assertEquals("Ad free today", prefs.getString("weather_premium_banner_message", null))
        // native_ad_time_to_live_millis is not among the overrides, so 300000 (five minutes) comes
        // from an extension's defaults.
        assertEquals(300000L, prefs.getLong("native_ad_time_to_live_millis", 0))
        // isNativeAdsEnabled must agree with the config_native_ads_enabled resource.
        assertEquals(app.resources.getBoolean(com.app.weather.radar.R.bool.config_native_ads_enabled), SharedServerValues.isNativeAdsEnabled(app))
    }
}
