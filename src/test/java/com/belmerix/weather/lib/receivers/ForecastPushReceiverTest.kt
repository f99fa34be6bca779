/*
 * Tests the daily FORECAST_PUSH alarm end to end, using the shared NotificationKit and the events
 * recorded by the RecordingAnalytics shadow. Each case sets the local hour by swapping the default
 * time zone, locks or unlocks the keyguard shadow, then broadcasts the alarm and drains the main
 * looper. Any activity started is read back, built with Robolectric and inspected. One test
 * follows a locked-screen morning push from card to click to the once-a-day rule. The other checks
 * the 30-minute retry on an unlocked screen and that a switched-off preference or an afternoon
 * hour starts nothing. tearDown restores the saved zone before the kit's own teardown.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.ForecastPushActivity
import com.belmerix.weather.lib.worker.NotificationKit
import com.belmerix.weather.lib.worker.RecordingAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class ForecastPushReceiverTest {
    private val kit = NotificationKit()
    private val app = kit.app
    private val zone = TimeZone.getDefault()
    /**
     * A getter, so every read takes a fresh shadow of the alarm manager.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before fun setUp() {
        kit.setUp()
        // Forget what the app's start scheduled and started.
        shadowOf(Looper.getMainLooper()).idle()
        // startedActivities() drains the queue of started intents; the result is dropped so that
        // launches from app start are not counted later.
        kit.startedActivities()
        // Cancels every alarm left by app start, so scheduledAlarms later holds only what these
        // tests cause.
        alarms.scheduledAlarms.forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation!!) }
    }

    @After fun tearDown() { TimeZone.setDefault(zone); kit.tearDown() }

    /** Puts the local clock at that hour: the receiver reads the local hour of the device's time zone. */
    private fun localHour(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Picks an offset in -12..11 with utc + offset ≡ hour (mod 24). For example hour 7 at 15
        // UTC gives floorMod(4, 24) - 12 = -8, so GMT-8, and 15 - 8 = 7.
        val offset = Math.floorMod(hour - utc + 12, 24) - 12
        // %+d always prints a sign, giving ids such as GMT-8 or GMT+3 that TimeZone.getTimeZone
        // accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)))
    }

    private fun lockScreen(locked: Boolean) =
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setKeyguardLocked(locked)

    /** The daily alarm goes off. */
    private fun alarm() {
        // The explicit component makes this reach ForecastPushReceiver; the idle below is what
        // runs onReceive.
        app.sendBroadcast(Intent(app, ForecastPushReceiver::class.java).setAction("${app.packageName}.action.FORECAST_PUSH"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMorningAlarmShowsTheChosenLocationsForecastOverTheLockScreen() {
        kit.currentLocation() // the database's own seed of the current location lands first
        val location = kit.syncedLocation("Chicago, Illinois", 41.88, -87.63)
        kit.prefs.putLong("selected_forecast_location", location.id)
        kit.realClock()
        localHour(7)
        lockScreen(true)

        alarm()

        // single() requires exactly one activity started by the alarm.
        val shown = kit.startedActivities().single()
        assertEquals(ForecastPushActivity::class.java.name, shown.component!!.className)
        val activity = Robolectric.buildActivity(ForecastPushActivity::class.java, shown).setup().get()
        // The card is filled after the activity is set up, so the test waits for a non-empty
        // location text before reading the other views.
        kit.until("the card") { activity.findViewById<TextView>(R.id.location_text)!!.text.isNotEmpty() }
        assertEquals("Chicago, Illinois", activity.findViewById<TextView>(R.id.location_text)!!.text.toString())
        // The shown temperature is the stored one rounded to a whole number; for example 71.6 is
        // shown as "72°".
        assertEquals("${Math.round(location.forecast!!.currentData!!.temperature!!)}°",
            activity.findViewById<TextView>(R.id.currently_temperature)!!.text.toString())
        // FLAG_SHOW_WHEN_LOCKED must be set on the window so the card can appear over the
        // keyguard.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        // The compass point alone, and the next seven hours from now on.
        assertTrue(Regex("Wind from: [NESW]{1,3}").matches(activity.findViewById<TextView>(R.id.currently_wind_direction)!!.text))
        val hours = (activity.findViewById<RecyclerView>(R.id.hourly_list)!!.adapter as ForecastPushActivity.HourlyForecastAdapter).forecastHours!!
        assertEquals(location.forecast!!.hourlyList!!.take(7), hours)
        // Polls the recorded analytics for up to about 5 s.
        kit.event("enticement_lockscreen_shown")

        activity.findViewById<android.view.View>(R.id.card_view)!!.performClick()
        // first() is the earliest launch since the last drain; a tap must open
        // CustomContentActivity and finish the card.
        assertEquals(CustomContentActivity::class.java.name, kit.startedActivities().first().component!!.className)
        assertTrue(activity.isFinishing)
        kit.event("enticement_lockscreen_clicked", "activity")

        // Once a day: the same alarm again shows nothing.
        alarm()
        // The started-activity queue was drained above, so an empty result means the second alarm
        // of the day launched nothing.
        assertTrue(kit.startedActivities().isEmpty())
    }

    @Test
    fun anUnlockedScreenPostponesItAndOutsideTheMorningOrSwitchedOffNothingIsShown() {
        kit.realClock()
        localHour(7)
        lockScreen(false)
        alarm()
        assertTrue(kit.startedActivities().isEmpty())
        // With the screen unlocked, nothing is shown and exactly one alarm is left, the retry.
        val retry = alarms.scheduledAlarms.single()
        // The window from 29 to 30 minutes allows for the time spent between scheduling and this
        // read.
        assertTrue(retry.triggerAtTime - System.currentTimeMillis() in 29 * 60_000L..30 * 60_000L)

        lockScreen(true)
        kit.prefs.edit().putBoolean("forecast_push", false).commit()
        alarm()
        assertTrue(kit.startedActivities().isEmpty())

        kit.prefs.edit().putBoolean("forecast_push", true).commit()
        // At 14:00 local time, with the push switched back on and the screen locked, the alarm
        // must still show nothing.
        localHour(14)
        alarm()
        assertTrue(kit.startedActivities().isEmpty())
        // No alarm at all remains after the last two broadcasts, including the earlier retry.
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
