package com.belmerix.weather.receivers

import androidx.core.app.NotificationCompat
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import com.belmerix.weather.lib.worker.NotificationKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolbarBroadcastReceiverTest {
    private val kit = NotificationKit()

    @Before fun setUp() = kit.setUp()
    @After fun tearDown() = kit.tearDown()

    private fun title() = kit.posted(7319)?.extras?.getString(NotificationCompat.EXTRA_TITLE)

    private fun temperature() = Math.round(kit.prefs.preferencesInstance.getFloat("current_forecast_temperature", Float.NaN))

    /** The current location, synced by the app's ForecastSyncWorker, which stores its temperature and asks for the notification. */
    private fun syncedCurrentLocation(): ForecastLocation {
        val id = kit.currentLocation().id
        kit.run(ForecastSyncWorker::class.java)
        // The worker hands the save to the disk executor and returns; the broadcast it sent waits on the main
        // looper, which stays still until the forecast is stored, so the receiver reads the stored row.
        val stored = { kit.offMain { kit.component.forecastLocationDao().getLocationNow(id) }?.forecast != null }
        val deadline = System.currentTimeMillis() + 15_000
        while (!stored() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        return kit.offMain { kit.component.forecastLocationDao().getLocationNow(id) }!!
    }

    @Test
    fun theOngoingNotificationShowsTheCurrentTemperatureAndFollowsItsChanges() {
        val location = syncedCurrentLocation()
        kit.until("the ongoing notification") { title() != null }
        val first = title()
        assertEquals("${Math.round(location.forecast!!.currentData!!.temperature!!)}° in ${location.name}", first)
        val notification = kit.posted(7319)!!
        assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("current_conditions", notification.channelId)
        assertEquals(CustomContentActivity::class.java.name, kit.savedIntent(notification.contentIntent).component!!.className)

        // Metric units: the current-location sync brings another temperature and asks again.
        kit.prefs.putString("pref_weatherUnits", "si")
        kit.run(CurrentLocationForecastSyncWorker::class.java)
        kit.until("the updated notification") { title() != first }
        assertEquals("${temperature()}° in ${location.name}", title())
    }

    @Test
    fun switchedOffInTheSettingsTheNotificationIsRemoved() {
        syncedCurrentLocation()
        kit.until("the ongoing notification") { title() != null }

        kit.prefs.edit().putBoolean("pref_toolbar_notification", false).commit()
        com.facebook.appevents.ml.e_2.E(kit.app)

        kit.until("the notification removed") { kit.posted(7319) == null }
    }
}
