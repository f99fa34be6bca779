/*
 * Checks the morning and evening reminder workers. A run against the StandIn server posts
 * notification 101 or 102, and the test rebuilds the expected title from the server's own answers.
 * Tapping the notification goes through EnticementClickHandler to CustomContentActivity, and
 * tapping and dismissing each leave analytics events keyed "morning" or "evening". setUp moves the
 * framework clock to real time, so the workers' date checks see the same day as the server data.
 * The last test calls e_2.P before and after turning notify_evening off and checks which daily
 * work stays enqueued.
 */
package com.belmerix.weather.lib.worker

import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class EnticementWorkersTest {
    private val kit = NotificationKit()
    private val app = kit.app

    @Before fun setUp() { kit.setUp(); kit.realClock() }
    @After fun tearDown() = kit.tearDown()

    /** The stand-in's answer for the device's place (no location permission: the IP lookup's city). */
    private fun standIn(path: String): JSONObject {
        // Asks the server's IP lookup for the city, then fetches the path at those coordinates in
        // imperial units and English, the same answer the workers are expected to get.
        val city = JSONObject(URL("${StandIn.server.baseUrl()}geolocation/v1/iplocate").readText())
        // If the worker requests other coordinates or units, the expected text built from this
        // answer can differ from the posted one.
        return JSONObject(URL("${StandIn.server.baseUrl()}$path?lat=${city.getDouble("latitude")}&lon=${city.getDouble("longitude")}&units=imperial&lang=en").readText())
    }

    /** Taps the notification; the click handler opens the home screen and records the click under that key. */
    private fun tapOpensHome(notification: android.app.Notification, key: String) {
        val click = kit.tap(notification)
        assertEquals(EnticementClickHandler::class.java.name, click.component!!.className)
        // create() runs the handler's onCreate, which must start CustomContentActivity and record
        // the click.
        Robolectric.buildActivity(EnticementClickHandler::class.java, click).create()
        assertEquals(CustomContentActivity::class.java.name, kit.startedActivities().single().component!!.className)
        kit.event("enticement_clicked", key)
    }

    @Test
    fun theMorningNotificationTellsTodaysRainChanceAndOpensTheForecast() {
        assertEquals(ListenableWorker.Result.success(), kit.run(EnticementMorningWorker::class.java))

        // The first hour still to come today with a precipitation chance decides the text.
        val hours = standIn("v3/owm/weather/forecast/hourly").getJSONArray("list")
        // dt is in seconds, hence * 1000; this takes the first entry later than now and still
        // today, or null when today has no hour left.
        val next = (0 until hours.length()).map { hours.getJSONObject(it) }.firstOrNull {
            val at = it.getLong("dt") * 1000
            at > System.currentTimeMillis() && android.text.format.DateUtils.isToday(at)
        }
        // With no such hour, pop is 0 and no time is formatted, which selects the "be prepared"
        // title.
        val pop = next?.getDouble("pop") ?: 0.0
        val time = next?.let { SimpleDateFormat("h a", Locale.getDefault()).format(Date(it.getLong("dt") * 1000)) }
        // For example, pop 0.6 at 3 PM gives the "rain expected" title with "3 PM", pop 0.2 the
        // "rain chance" title, and pop 0 the "be prepared" one.
        val expected = when {
            pop >= 0.5 -> app.getString(R.string.notif_title_rain_expected, time)
            pop > 0 -> app.getString(R.string.notif_title_rain_chance, time)
            else -> app.getString(R.string.notif_title_be_prepared)
        }
        val notification = kit.posted(101)!!
        assertEquals(expected, notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The notification must be posted on the channel whose id is "Weather reminders".
        assertEquals("Weather reminders", notification.channelId)
        kit.event("enticement_posted", "morning")

        tapOpensHome(notification, "morning")
        kit.dismiss(notification)
        kit.event("enticement_dismissed", "morning")
    }

    @Test
    fun theEveningNotificationGivesTomorrowsHighAndLowAndReplacesTheMorningOne() {
        // The morning notification is posted first, so that the evening run can be shown to remove
        // it.
        kit.run(EnticementMorningWorker::class.java)

        assertEquals(ListenableWorker.Result.success(), kit.run(EnticementEveningWorker::class.java))

        // "EEEE" gives tomorrow's full weekday name in the default locale, such as "Friday".
        val tomorrow = SimpleDateFormat("EEEE", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)
        // The city in the title is the name from the current-weather answer at the device's
        // coordinates.
        val city = standIn("v3/owm/weather/current").getString("name")
        val notification = kit.posted(102)!!
        assertEquals("$tomorrow's forecast • $city", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        val text = notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        // Matches text such as "72° / 58° • Cloudy • See the full forecast", with either
        // temperature allowed to be negative; the text is the assertion message, so a failure
        // shows it.
        assertTrue(text, Regex("-?\\d+° / -?\\d+° • [A-Z].* • See the full forecast").matches(text))
        // After the evening run, the morning notification 101 is no longer posted.
        assertEquals(null, kit.posted(101))
        kit.event("enticement_posted", "evening")

        tapOpensHome(notification, "evening")
        kit.dismiss(notification)
        kit.event("enticement_dismissed", "evening")
    }

    @Test
    fun switchingAReminderOffInTheSettingsCancelsItsDailyRun() {
        val workManager = WorkManager.getInstance(app)
        com.balsikandar.crashreporter.utils.e_2.P(app)
        kit.prefs.edit().putBoolean("notify_evening", false).commit()

        com.balsikandar.crashreporter.utils.e_2.P(app)

        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork("enticement_morning").get().single().state)
        // CANCELLED rather than an empty list: the evening work stays recorded as cancelled after
        // notify_evening is switched off.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("enticement_evening").get().single().state)
    }
}
