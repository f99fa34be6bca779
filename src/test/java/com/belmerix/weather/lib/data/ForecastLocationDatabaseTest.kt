/*
 * Checks, under Robolectric with the app pointed at the StandIn server, what the first open of the
 * forecast location database does. It must seed a current-location row, store the same id as the
 * selected location, rename the row once it is placed, and enqueue one "sync_single_forecast" work
 * whose input names that row. Every DAO call runs on a fresh single-thread executor and is
 * awaited, which keeps the blocking queries off the main thread. reset closes and clears the
 * database singleton and the SharedPreferencesManager instance, so the next test opens the
 * database and seeds it anew.
 */
package com.belmerix.weather.lib.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.facebook.appevents.internal.e_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ForecastLocationDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @After fun reset() {
        ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null
        SharedPreferencesManager.instance = null
    }

    @Test
    fun firstOpenSeedsTheCurrentLocationResolvesItAndQueuesItsSync() {
        val dao = component.forecastLocationDao()
        // The first query is what opens the database and starts the seed; get() waits only for the
        // query, not for the seed.
        Executors.newSingleThreadExecutor().submit(Callable { dao.getAllLocations() }).get()
        // The seeded row is renamed once the IP lookup on the stand-in resolves it; the sync is queued after.
        fun id() = e_2.d0(app).getLong("current_forecast_location", 0)
        // Polls at most 100 times at 100 ms, about 10 s, until an id is stored and its row has a
        // non-zero latitude.
        for (i in 0 until 100) {
            if (id() > 0 && Executors.newSingleThreadExecutor().submit(Callable { dao.getLocationNow(id()) }).get()?.lat != 0.0) break
            Thread.sleep(100)
        }
        // The extra 200 ms gives the rename and the enqueue that follow placement time to land
        // before the asserts.
        Thread.sleep(200)
        val id = id()
        assertEquals(id, e_2.d0(app).getLong("selected_forecast_location", 0))
        val row = Executors.newSingleThreadExecutor().submit(Callable { dao.getLocationNow(id) }).get()!!
        assertEquals("New York, New York", row.name)
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_single_forecast").get()
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
        assertFalse(row.isRemovable)
        val spec = Executors.newSingleThreadExecutor().submit(Callable {
            // WorkInfo exposes no input data, so the WorkSpec is read from WorkManager's own
            // database, off the main thread because the DAO call blocks.
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(infos.single().id.toString())!!
        }).get()
        assertEquals(id, spec.input.getLong("forecast_location_id", 0))
    }
}
