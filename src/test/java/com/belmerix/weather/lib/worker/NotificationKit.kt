package com.belmerix.weather.lib.worker

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Firebase Analytics as far as the app hands it an event (its upload is offline here). */
@Implements(FirebaseAnalytics::class)
class RecordingAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) { events.add(name to (params ?: Bundle())) }

    companion object { val events = CopyOnWriteArrayList<Pair<String, Bundle>>() }
}

/** What the notification tests share: the stand-in, synced locations, workers from the app's factory, posted notifications. */
class NotificationKit {
    val app: Application = ApplicationProvider.getApplicationContext()
    val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    val prefs get() = com.facebook.appevents.internal.e_2.d0(app)
    val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    fun setUp() {
        // Firebase measurement's own thread fails class verification under the host; its crash would end the JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in $t: $e") }
        StandIn.pointAppAt(app)
        RecordingAnalytics.events.clear()
    }

    /**
     * The framework's wall clock (DateUtils.isToday, which the receivers and workers read) starts in 1970 under
     * Robolectric; the app's own code and the stand-in read the real one. Moving it also moves the main looper's
     * clock, so this comes after any sync that waits on it.
     */
    fun realClock() { android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) }

    fun tearDown() {
        ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null
        SharedPreferencesManager.instance = null
    }

    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    fun until(what: String, check: () -> Boolean) = com.app.weather.radar.until(what, check = check)

    /** A saved location, synced from the stand-in by the app's ForecastSyncWorker for that one id. */
    fun syncedLocation(name: String, lat: Double, lon: Double): ForecastLocation {
        val dao = component.forecastLocationDao()
        val id = offMain { dao.insert(ForecastLocation(name = name, lat = lat, lon = lon)) }
        run(ForecastSyncWorker::class.java, "forecast_location_id" to id)
        until("the synced forecast") { offMain { dao.getLocationNow(id) }?.forecast != null }
        return offMain { dao.getLocationNow(id) }!!
    }

    /** Runs a worker as WorkManager does (off the main thread, where Room allows its blocking calls). */
    fun run(worker: Class<out ListenableWorker>, vararg input: Pair<String, Any?>): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(component.getWorkerFactory())
            .setInputData(workDataOf(*input)).build().startWork().get()

    /** The event's parameters once the app has recorded it with that "key" (null: any). */
    fun event(name: String, key: String? = null): Bundle {
        val match = { e: Pair<String, Bundle> -> e.first == name && (key == null || e.second.getString("key") == key) }
        repeat(100) { RecordingAnalytics.events.firstOrNull(match)?.let { return it.second }; Thread.sleep(50) }
        throw AssertionError("no event $name/$key in ${RecordingAnalytics.events.map { it.first + "/" + it.second.getString("key") }}")
    }

    fun posted(id: Int): Notification? = notifications.getNotification(id)

    /** Taps a notification: its content intent reaches the app, which starts what it names. Returns that intent. */
    fun tap(notification: Notification): Intent {
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /** Swipes a notification away: its delete intent is broadcast. */
    fun dismiss(notification: Notification) {
        notification.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every activity started since the last call, in the order started. */
    fun startedActivities(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    /** The app's own current location (seeded when the database opens, placed by the IP lookup on the stand-in). */
    fun currentLocation(): ForecastLocation {
        val dao = component.forecastLocationDao()
        offMain { dao.getAllLocations() }
        until("the current location") {
            val id = prefs.getLong("current_forecast_location", 0)
            id > 0 && offMain { dao.getLocationNow(id) }?.let { it.lat != 0.0 } == true
        }
        return offMain { dao.getLocationNow(prefs.getLong("current_forecast_location", 0)) }!!
    }

    fun savedIntent(pendingIntent: PendingIntent): Intent = shadowOf(pendingIntent).savedIntent
}
