package com.belmerix.launcher3.weather

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.belmerix.launcher3.settings.SharedPreferencesManager
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.api.model.CurrentWeather
import com.facebook.appevents.internal.e_2
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl
    private val prefs get() = e_2.d0(app).preferencesInstance

    @Before fun standIn() { StandIn.pointAppAt(app) }

    @After fun reset() { SharedPreferencesManager.instance = null }

    /**
     * startWork().get() blocks until the worker's result is ready, so each call is one complete
     * fetch.
     */
    private fun fetch() = TestListenableWorkerBuilder.from(app, WeatherService::class.java)
        .setWorkerFactory(component.getWorkerFactory())
        .setInputData(workDataOf("action" to "com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS"))
        .build().startWork().get()

    @Test
    fun fetchStoresTheCurrentConditionsAtMostOnceInFiveMinutes() {
        val before = StandIn.server.requestCount("v3/owm/weather/current")
        assertEquals(ListenableWorker.Result.success(), fetch())
        val stored = Gson().fromJson(prefs.getString("weather.current_weather", null), CurrentWeather::class.java)
        assertNotNull(stored.mainData?.temp)
        assertEquals(before + 1, StandIn.server.requestCount("v3/owm/weather/current"))

        // A second fetch right away still succeeds but sends no request, because the last fetch
        // time is recent.
        assertEquals(ListenableWorker.Result.success(), fetch())
        assertEquals(before + 1, StandIn.server.requestCount("v3/owm/weather/current"))

        // Backdating the last fetch by exactly 5 × 60,000 ms = 300,000 ms lets the next fetch go
        // out, so a fetch five minutes old no longer holds back a new one.
        prefs.edit().putLong("weather.last_fetch_time", System.currentTimeMillis() - 5 * 60_000).commit()
        assertEquals(ListenableWorker.Result.success(), fetch())
        assertEquals(before + 2, StandIn.server.requestCount("v3/owm/weather/current"))
    }

    @Test
    fun aServerErrorAsksForARetryAndKeepsTheStoredConditions() {
        // Seeds "{}" so that the later check can tell whether a failed fetch overwrote the stored
        // conditions.
        prefs.edit().putString("weather.current_weather", "{}").commit()
        StandIn.server.setFailing(true)
        // A server error makes the worker return retry rather than failure.
        assertEquals(ListenableWorker.Result.retry(), fetch())
        assertEquals("{}", prefs.getString("weather.current_weather", null))
    }
}
