/*
 * Robolectric tests that run the notification workers end to end against the test weather server.
 * Each test seeds a current location through NotificationKit, runs one worker synchronously, then
 * checks the posted notification, the forecast_alert_status rows, the shared preferences and the
 * recorded analytics events. The served weather depends on place and clock hour, so helpers scan a
 * grid of coordinates for a point with the conditions a test needs. Taps are replayed through
 * EnticementClickHandler to see which activities it starts. Where a worker's writes finish on the
 * disk executor after it returns, the tests poll with kit.until.
 */
package com.belmerix.weather.lib.worker

import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.util.TextFormatter
import com.belmerix.weather.lib.activity.CustomContentActivity
import com.belmerix.weather.lib.activity.alert.WeatherAlertsActivity
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class])
class NotificationWorkersTest {
    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own kit and
     * app.
     */
    private val kit = NotificationKit()
    private val app = kit.app

    @Before fun setUp() = kit.setUp()
    @After fun tearDown() = kit.tearDown()

    /** Near Houston (the stand-in's alert belt): a point whose forecast holds an alert today, synced as the current location. */
    private fun currentLocationWithAlerts(): ForecastLocation {
        kit.currentLocation() // the database's own seed of the current location lands first
        // Tries latitudes 29.7, 29.8 … 33.6 (40 steps of 0.1) at one longitude and keeps the first
        // whose onecall body contains an "event" key; if none does, first throws and the test
        // fails.
        val (lat, lon) = (0 until 40).map { 29.7 + it * 0.1 to -95.4 }.first { (lat, lon) ->
            URL("${StandIn.server.baseUrl()}v3/owm/weather/onecall?lat=$lat&lon=$lon&units=imperial&lang=en").readText().contains("\"event\"")
        }
        val location = kit.syncedLocation("Houston, Texas", lat, lon)
        // The sync stores alerts asynchronously, so the worker must not run before forecast_alert
        // holds them.
        kit.until("the stored alerts") { storedEvents(location).isNotEmpty() }
        // Set after the sync, so the preference names a row that already has alerts.
        kit.prefs.putLong("current_forecast_location", location.id)
        return location
    }

    /**
     * Returns the stored event names in row order; the cursor is closed by use, and the sequence
     * ends when moveToNext returns false.
     */
    private fun storedEvents(location: ForecastLocation) = kit.offMain {
        kit.component.getForecastLocationDatabase().query("SELECT event FROM forecast_alert WHERE forecast_location_id = ?", arrayOf<Any>(location.id))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
    }

    /**
     * Each worker run that posts an alert adds one row here, as the assertions below expect.
     */
    private fun seenAlerts(location: ForecastLocation) = kit.offMain {
        kit.component.getForecastLocationDatabase().query("SELECT COUNT(*) FROM forecast_alert_status WHERE forecast_location_id = ?", arrayOf<Any>(location.id))
            .use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun anUnseenAlertIsPostedAndOpensTheAlertsOfItsLocation() {
        val location = currentLocationWithAlerts()

        assertEquals(ListenableWorker.Result.success(), kit.run(ForecastAlertWorker::class.java))

        val notification = kit.posted(301)!!
        val title = notification.extras.getString(NotificationCompat.EXTRA_TITLE)!!
        // Which stored alert is posted is not asserted, only that the title is one of them.
        assertTrue(title in storedEvents(location))
        assertEquals("Weather alerts", notification.channelId)
        kit.until("the alert's status") { seenAlerts(location) == 1 } // stored on the disk executor
        kit.event("enticement_posted", "alert")

        // kit.tap yields the notification's content intent, and creating the handler activity with
        // it replays the click.
        val click = kit.tap(notification)
        assertEquals(EnticementClickHandler::class.java.name, click.component!!.className)
        assertEquals(location.id, click.getLongExtra("forecast_location_id", 0))
        Robolectric.buildActivity(EnticementClickHandler::class.java, click).create()
        // Destructuring takes the first two started activities: the home screen first, then the
        // alerts screen.
        val (home, alerts) = kit.startedActivities()
        assertEquals(CustomContentActivity::class.java.name, home.component!!.className)
        assertEquals("alerts", home.getStringExtra("destination"))
        assertEquals(WeatherAlertsActivity::class.java.name, alerts.component!!.className)
        assertEquals(location.id, alerts.getLongExtra("forecast_location_id", 0))
        assertEquals(location.lat, alerts.getDoubleExtra("location_lat", 0.0), 0.0)
        assertEquals(location.lon, alerts.getDoubleExtra("location_lon", 0.0), 0.0)
        kit.event("enticement_clicked", "alert")

        // Once seen, an alert is not posted again.
        (app.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).cancelAll()
        kit.run(ForecastAlertWorker::class.java)
        kit.until("the second alert's status") { seenAlerts(location) == minOf(2, storedEvents(location).size) }
        if (storedEvents(location).size == 1) assertNull(kit.posted(301))
    }

    @Test
    fun alertsSwitchedOffInTheSettingsAreNotPosted() {
        val location = currentLocationWithAlerts()
        // commit writes synchronously, so the worker already reads false.
        kit.prefs.edit().putBoolean("notify_alerts", false).commit()

        assertEquals(ListenableWorker.Result.success(), kit.run(ForecastAlertWorker::class.java))

        assertNull(kit.posted(301))
        // No status row means the alert was not marked seen either.
        assertEquals(0, seenAlerts(location))
    }

    @Test
    fun theLeftAlertsOfARemovedLocationAreNotPosted() {
        val location = currentLocationWithAlerts()
        kit.offMain { kit.component.forecastLocationDao().delete(location) }
        // Deleting the location leaves its alert rows behind, which this confirms.
        assertTrue(storedEvents(location).isNotEmpty())

        // The check reads the location's coordinates first: without them it throws, which WorkManager records as a
        // failed run, and posts nothing.
        runCatching { kit.run(ForecastAlertWorker::class.java) }

        assertNull(kit.posted(301))
        assertEquals(0, seenAlerts(location))
    }

    /** This hour and the next of the stand-in's hourly forecast at a point, as the worker asks for them. */
    private fun nextTwoHours(lat: Double, lon: Double) =
        JSONObject(URL("${StandIn.server.baseUrl()}v3/owm/weather/forecast/hourly?lat=$lat&lon=$lon&units=imperial&lang=en").readText())
            .getJSONArray("list").let { it.getJSONObject(0) to it.getJSONObject(1) }

    /**
     * The first entry of the weather array is the condition the worker is compared with.
     */
    private fun JSONObject.condition() = getJSONArray("weather").getJSONObject(0)

    /**
     * The current location, at a point near Portland where this dry hour is followed by a likely wet one (or, when
     * [rainComing] is false, by another dry one). The stand-in's weather holds for the clock hour: keep clear of its turn.
     */
    private fun currentLocationWhere(rainComing: Boolean): ForecastLocation {
        kit.currentLocation()
        // Seconds left in the clock hour. At hh:59:45, 3585 seconds have passed, left is 15, and
        // the sleep is 16 s into the next hour, so the search and the worker see the same
        // forecast.
        val left = 3600 - System.currentTimeMillis() / 1000 % 3600
        if (left < 30) Thread.sleep((left + 1) * 1000)
        // This is a 30 × 30 grid at 0.1° steps. Index i gives lat (450 + i/30)/10 and lon (-1240 +
        // i%30)/10, so i = 0 is 45.0, -124.0 and i = 31 is 45.1, -123.9. asSequence stops fetching
        // at the first match.
        val (lat, lon) = (0 until 900).asSequence().map { (450 + it / 30) / 10.0 to (-1240 + it % 30) / 10.0 }.first { (lat, lon) ->
            val (now, next) = nextTwoHours(lat, lon)
            val wet = next.condition().getInt("id") in 200..699
            // The current hour must be dry (ids 800–899). When rain is wanted, the next hour must
            // be wet (200–699) with pop of at least 0.75; otherwise it must not be wet.
            now.condition().getInt("id") in 800..899 && if (rainComing) wet && next.getDouble("pop") >= 0.75 else !wet
        }
        val dao = kit.component.forecastLocationDao()
        // The location is inserted directly rather than synced; insert returns the new row id.
        val id = kit.offMain { dao.insert(ForecastLocation(name = "Portland, Oregon", lat = lat, lon = lon)) }
        kit.prefs.putLong("current_forecast_location", id)
        // It is read back so the returned object carries the stored id.
        return kit.offMain { dao.getLocationNow(id) }!!
    }

    @Test
    fun rainStartingNextHourIsPostedWithItsConditionAndOpensThePrecipitationScreen() {
        val location = currentLocationWhere(rainComing = true)

        assertEquals(ListenableWorker.Result.success(), kit.run(ForecastChangeWorker::class.java))

        // The expected text is built from the next hour's description, put into the string
        // resource and capitalised, just as the notification's text is compared.
        val coming = nextTwoHours(location.lat, location.lon).second.condition().getString("description")
        val notification = kit.posted(401)!!
        assertEquals("Precipitation alert", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(TextFormatter.capitalize(app.getString(R.string.notif_title_precip_start, coming)),
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertEquals("Precipitation alerts", notification.channelId)
        // A post stores its time, and the minimum-interval check later reads that time.
        assertTrue(kit.prefs.getLong("last_notif_precip_time", 0) > 0)
        kit.event("enticement_posted", "precipitation")

        val click = kit.tap(notification)
        assertEquals(location.id, click.getLongExtra("forecast_location_id", 0))
        Robolectric.buildActivity(EnticementClickHandler::class.java, click).create()
        // single() also asserts that only the home screen starts, with no alerts screen.
        val home = kit.startedActivities().single()
        assertEquals(CustomContentActivity::class.java.name, home.component!!.className)
        assertEquals("precipitation", home.getStringExtra("destination"))
        kit.event("enticement_clicked", "precipitation")

        kit.dismiss(notification)
        kit.event("enticement_dismissed", "precipitation")
    }

    @Test
    fun nothingIsPostedWhenTheNextHourStaysDry() {
        currentLocationWhere(rainComing = false)

        assertEquals(ListenableWorker.Result.success(), kit.run(ForecastChangeWorker::class.java))

        assertNull(kit.posted(401))
        // The default of 0 shows that no post time was written.
        assertEquals(0L, kit.prefs.getLong("last_notif_precip_time", 0))
    }

    @Test
    fun thePrecipitationCheckRunsHourlyHoldsBackWithinTheMinimumIntervalAndRetriesWithoutALocation() {
        com.balsikandar.crashreporter.utils.e_2.P(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("forecast_change").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // 3,600,000 ms is one hour.
        assertEquals(3_600_000L, work.periodicityInfo!!.repeatIntervalMillis)

        // Within the minimum interval since the last one, nothing is fetched.
        kit.prefs.putLong("last_notif_precip_time", System.currentTimeMillis())
        val before = StandIn.server.requestCount("v3/owm/weather/forecast/hourly")
        assertEquals(ListenableWorker.Result.success(), kit.run(ForecastChangeWorker::class.java))
        // An unchanged request count proves the worker returned before fetching the hourly
        // forecast.
        assertEquals(before, StandIn.server.requestCount("v3/owm/weather/forecast/hourly"))
        assertNull(kit.posted(401))

        // Clearing the last time removes the interval hold, and an id that no seeded row is
        // expected to have leaves the worker without a location.
        kit.prefs.edit().remove("last_notif_precip_time").putLong("current_forecast_location", 999).commit()
        assertEquals(ListenableWorker.Result.retry(), kit.run(ForecastChangeWorker::class.java))
    }

    @Test
    fun theDelayedClearingForgetsTheNamedSetting() {
        kit.prefs.edit().putBoolean("cc_request_fine_location", true).putBoolean("notify_alerts", false).commit()

        assertEquals(ListenableWorker.Result.success(), kit.run(ClearPreferenceWorker::class.java, ClearPreferenceWorker.KEY_PREF_KEY to "cc_request_fine_location"))

        assertTrue(!kit.prefs.preferencesInstance.contains("cc_request_fine_location"))
        assertTrue(kit.prefs.preferencesInstance.contains("notify_alerts"))
    }
}
