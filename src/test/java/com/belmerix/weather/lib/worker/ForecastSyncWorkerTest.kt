/*
 * Exercises ForecastSyncWorker through the app's worker factory against the StandIn server. Run
 * with no input, it syncs every stored location; given forecast_location_id, it syncs only that
 * one. Helpers open the database to get the seeded current location, search for coordinates whose
 * answer holds exactly two alerts, and read rows and alert counts off the main thread. run waits
 * beyond startWork for the alert repository's disk executor and the main looper, so alert writes
 * and follow-up work have landed before the asserts. The tests cover a full sync, a single sync,
 * removal of stale alerts and what a server error leaves stored.
 */
package com.belmerix.weather.lib.worker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import com.facebook.appevents.internal.e_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ForecastSyncWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    private val dao get() = component.forecastLocationDao()

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @After fun reset() {
        ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null
        SharedPreferencesManager.instance = null
    }

    /**
     * Runs the block on a fresh single-thread executor and waits for it; an exception in the block
     * comes back from get() wrapped in an ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun worker(vararg input: Pair<String, Any?>) =
        TestListenableWorkerBuilder.from(app, ForecastSyncWorker::class.java).setWorkerFactory(component.getWorkerFactory())
            .setInputData(workDataOf(*input)).build() as ForecastSyncWorker

    /** Runs the worker, then its disk-executor writes and the alert chain's main-looper hops. */
    private fun run(worker: ForecastSyncWorker): ListenableWorker.Result {
        val result = worker.startWork().get()
        // Each round waits for a marker task on the repository's disk executor, then drains the
        // main looper. Six rounds give work that passes between the two time to settle.
        repeat(6) {
            val done = CountDownLatch(1)
            worker.forecastAlertRepo.appExecutors.diskIO.execute { done.countDown() }
            done.await()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    /** Opens the database; its onOpen seeds the current location, resolved by the IP lookup on the stand-in. */
    private fun currentLocationId(): Long {
        offMain { dao.getAllLocations() }
        repeat(100) {
            val id = e_2.d0(app).getLong("current_forecast_location", 0)
            // A stored id is not enough: the row must also have a non-zero latitude, which the
            // seed gets only once the lookup has placed it.
            if (id > 0 && offMain { dao.getLocationNow(id) }?.lat != 0.0) return id
            Thread.sleep(100)
        }
        // Reached after 100 tries at 100 ms, about 10 s.
        throw AssertionError("current location not seeded")
    }

    /** Near Houston (inside the stand-in's alert belt): the first point whose one-call answer holds two alerts today. */
    private fun placeWithTwoAlerts(): Pair<Double, Double> = (0 until 40).map { 29.7 + it * 0.1 to -95.4 }.first { (lat, lon) ->
        URL("${StandIn.server.baseUrl()}v3/owm/weather/onecall?lat=$lat&lon=$lon&units=imperial&lang=en").readText()
            .split("\"event\"").size - 1 == 2
    }

    private fun location(id: Long) = offMain { dao.getLocationNow(id) }!!

    private fun alertCount(id: Long) = offMain {
        // Raw SQL on the open database singleton, with the id bound as the only argument; use
        // closes the cursor after the count is read.
        ForecastLocationDatabase._instance!!.query("SELECT COUNT(*) FROM forecast_alert WHERE forecast_location_id = ?", arrayOf(id))
            .use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun syncOfAllLocationsStoresNamesForecastsAirQualityAlertsAndTheCurrentTemperature() {
        val current = currentLocationId()
        val (lat, lon) = placeWithTwoAlerts()
        val houston = offMain { dao.insert(ForecastLocation(name = "Houston", lat = lat, lon = lon)) }
        val paris = offMain { dao.insert(ForecastLocation(name = "Paris", lat = 48.8566, lon = 2.3522)) }

        // No input data, so this is the sync of all locations.
        assertEquals(ListenableWorker.Result.success(), run(worker()))

        // Every row, the seeded current one included, must come back with its geocoded name, a
        // current temperature, air-quality entries and a stamp.
        for ((id, place) in listOf(current to "New York", houston to "Houston", paris to "Paris")) {
            val stored = location(id)
            assertEquals(place, stored.geocode!!.single().name)
            assertNotNull(stored.forecast!!.currentData!!.temperature)
            assertTrue(stored.airPollution!!.list!!.isNotEmpty())
            assertTrue(stored.updatedAt > 0)
        }
        // Houston's coordinates were chosen to carry two alerts, so both must be stored for that
        // row.
        assertEquals(2, alertCount(houston))
        // The current location's temperature is also written to preferences as a Float under
        // current_forecast_temperature.
        assertEquals(location(current).forecast!!.currentData!!.temperature!!.toFloat(),
            e_2.d0(app).preferencesInstance.getFloat("current_forecast_temperature", Float.NaN))
        // Storing alerts must leave one notify_forecast_alert work enqueued.
        assertEquals(WorkInfo.State.ENQUEUED,
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("notify_forecast_alert").get().single().state)
    }

    @Test
    fun oneOffSyncUpdatesOnlyTheNamedLocation() {
        currentLocationId()
        val paris = offMain { dao.insert(ForecastLocation(name = "Paris", lat = 48.8566, lon = 2.3522)) }
        val tokyo = offMain { dao.insert(ForecastLocation(name = "Tokyo", lat = 35.6762, lon = 139.6503)) }

        assertEquals(ListenableWorker.Result.success(), run(worker("forecast_location_id" to tokyo)))

        assertEquals("Tokyo", location(tokyo).geocode!!.single().name)
        // Paris was not named, so it keeps the null forecast it was inserted with.
        assertEquals(null, location(paris).forecast)
    }

    @Test
    fun storedAlertsTheNewForecastNoLongerHoldsAreRemoved() {
        currentLocationId()
        val paris = offMain { dao.insert(ForecastLocation(name = "Paris", lat = 48.8566, lon = 2.3522)) }
        val worker = worker("forecast_location_id" to paris)
        // The alert ends a day from now, so it is removed below only because the new answer no
        // longer holds it, not because it expired.
        offMain { worker.forecastAlertRepo.alertDao.insertAlerts(arrayOf(ForecastAlert(paris, 1, dateEnd = System.currentTimeMillis() + 86_400_000, event = "Flood Watch", description = "Until tomorrow"))) }

        assertEquals(ListenableWorker.Result.success(), run(worker))
        assertEquals(0, alertCount(paris))
    }

    @Test
    fun aServerErrorLeavesTheStoredForecastsAsTheyWere() {
        val current = currentLocationId()
        val paris = offMain { dao.insert(ForecastLocation(name = "Paris", lat = 48.8566, lon = 2.3522)) }
        // A first successful full sync gives Paris stored data to compare against.
        run(worker())
        val before = location(paris)

        StandIn.server.setFailing(true)
        // Sync of all: a location's failure is swallowed, the run still succeeds.
        assertEquals(ListenableWorker.Result.success(), run(worker()))
        assertEquals(before, location(paris))
        // One-off sync: fails and only stamps updatedAt.
        val single = location(current)
        assertEquals(ListenableWorker.Result.failure(), run(worker("forecast_location_id" to paris)))
        // Copying the old row with the new updatedAt and getting an equal row shows the stamp is
        // the only field that changed.
        assertEquals(before.copy(updatedAt = location(paris).updatedAt), location(paris))
        assertTrue(location(paris).updatedAt > before.updatedAt)
        assertEquals(single, location(current))
    }
}
