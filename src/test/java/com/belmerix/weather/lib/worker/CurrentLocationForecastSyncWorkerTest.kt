/*
 * Runs CurrentLocationForecastSyncWorker through the app's worker factory against the StandIn
 * server. It checks that the worker stores the current location's temperature under
 * current_forecast_temperature. The worker finds its location through the id stored under
 * current_forecast_location. The first test switches units between two runs and compares the
 * stored values by the Fahrenheit formula. The second expects a failure result both with no
 * current location and with a failing server, and no stored temperature. reset clears the database
 * and SharedPreferencesManager singletons between tests.
 */
package com.belmerix.weather.lib.worker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import com.facebook.appevents.internal.e_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CurrentLocationForecastSyncWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    private val prefs get() = e_2.d0(app).preferencesInstance

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @After fun reset() {
        ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null
        SharedPreferencesManager.instance = null
    }

    private fun runWorker() = TestListenableWorkerBuilder.from(app, CurrentLocationForecastSyncWorker::class.java)
        .setWorkerFactory(component.getWorkerFactory()).build().startWork().get()

    @Test
    fun refreshStoresTheCurrentLocationsTemperatureInTheChosenUnits() {
        NotificationKit().currentLocation() // the database's own seed of the current location lands first
        val id = Executors.newSingleThreadExecutor().submit(Callable {
            component.forecastLocationDao().insert(ForecastLocation(name = "Houston", lat = 29.7604, lon = -95.3698))
        }).get()
        // Pointing current_forecast_location at the Houston row makes it the location the worker
        // refreshes instead of the seeded one.
        prefs.edit().putLong("current_forecast_location", id).commit()
        // The count is taken first because the seed may already have hit the endpoint; the final
        // check covers only these two runs.
        val before = StandIn.server.requestCount("v3/owm/weather/current")

        assertEquals(ListenableWorker.Result.success(), runWorker())
        val fahrenheit = prefs.getFloat("current_forecast_temperature", Float.NaN)

        // The first run used the default units, which the comparison below treats as Fahrenheit;
        // "si" switches to Celsius.
        prefs.edit().putString("pref_weatherUnits", "si").commit()
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val celsius = prefs.getFloat("current_forecast_temperature", Float.NaN)
        // For example, 20 °C stored second must match 20 * 9 / 5 + 32 = 68 °F stored first, within
        // 0.6 for rounding on either side.
        assertEquals(celsius * 9 / 5 + 32, fahrenheit, 0.6f)
        // Exactly one current-weather request per run: the second run went back to the server and
        // did not reuse the first answer.
        assertEquals(before + 2, StandIn.server.requestCount("v3/owm/weather/current"))
    }

    @Test
    fun withoutACurrentLocationOrOnAServerErrorItFailsAndStoresNothing() {
        // Before any id is stored under current_forecast_location, the run fails.
        assertEquals(ListenableWorker.Result.failure(), runWorker())

        val id = Executors.newSingleThreadExecutor().submit(Callable {
            component.forecastLocationDao().insert(ForecastLocation(name = "Houston", lat = 29.7604, lon = -95.3698))
        }).get()
        prefs.edit().putLong("current_forecast_location", id).commit()
        // From here on, the server answers with errors.
        StandIn.server.setFailing(true)
        assertEquals(ListenableWorker.Result.failure(), runWorker())
        // A failed run leaves the key absent; it does not write NaN or zero.
        assertFalse(prefs.contains("current_forecast_temperature"))
        // The request count shows the server was actually called and its error caused the failure.
        assertTrue(StandIn.server.requestCount("v3/owm/weather/current") > 0)
    }
}
