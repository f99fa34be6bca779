package com.belmerix.weather.lib.activity

import android.app.Application
import android.view.View
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.app.weather.radar.StandIn
import com.belmerix.weather.SingletonCImpl
import com.belmerix.weather.WeatherApplicationBase
import com.belmerix.weather.lib.data.ForecastLocationDatabase
import com.belmerix.weather.lib.model.ForecastLocation
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** What the detail-screen tests share: the stand-in, a location synced from it, waiting, the texts shown. */
class DetailScreens(val app: Application) {
    val component get() = (app as WeatherApplicationBase).generatedComponent() as SingletonCImpl

    fun setUp() {
        // Background failures of the SDKs under the host (Firebase measurement fails class
        // verification at app start) would reach the app's crash handler, which ends the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("uncaught in $t: $e") }
        StandIn.pointAppAt(app)
    }

    fun tearDown() { ForecastLocationDatabase._instance?.close(); ForecastLocationDatabase._instance = null }

    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    fun until(what: String, check: () -> Boolean) = com.app.weather.radar.until(what, 100, check)

    /** A saved location, synced from the stand-in by the app's ForecastSyncWorker for that one id. */
    fun syncedLocation(name: String, lat: Double, lon: Double): ForecastLocation {
        val dao = component.forecastLocationDao()
        val id = offMain { dao.insert(ForecastLocation(name = name, lat = lat, lon = lon)) }
        val worker = TestListenableWorkerBuilder.from(app, ForecastSyncWorker::class.java)
            .setWorkerFactory(component.getWorkerFactory()).setInputData(workDataOf("forecast_location_id" to id)).build()
        runBlocking { worker.doWork() }
        until("the synced forecast") { offMain { dao.getLocationNow(id) }?.forecast != null }
        return offMain { dao.getLocationNow(id) }!!
    }

    fun texts(view: View): List<String> = com.app.weather.radar.texts(view)
}
