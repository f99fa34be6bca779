/*
 * Background worker that refreshes current weather conditions for the last known location. doWork
 * reads the action from the input data and, for the fetch action, enforces a five-minute gap using
 * a timestamp kept in the e_2.d0 preferences. fetchCurrentConditions picks units from the same
 * preferences, calls WeatherApi, and stores the JSON result together with a fresh timestamp, which
 * the next run's check reads. A missing location or an empty body asks WorkManager to retry, while
 * thrown exceptions end as failure.
 */
package com.belmerix.launcher3.weather

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.facebook.appevents.aam.FacebookEventLogger
import com.facebook.appevents.internal.e_2
import com.google.gson.Gson
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import timber.log.Timber

@HiltWorker
class WeatherService @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val locationManager: AppLocationManager,
        private val weatherApis: WeatherApi
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val action = inputData.getString("action")
            Timber.d("doWork: action = [$action]")
            // Unknown or missing actions succeed without doing any work, so WorkManager does not
            // retry them.
            when (action) {
                "com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS" -> {
                    val app = applicationContext
                    val lastFetchTime = e_2.d0(app).getLong("weather.last_fetch_time", 0L)
                    // The default of 0 lets the first run fetch. If the last fetch was three
                    // minutes ago, 3 < 5, so the run is skipped with success.
                    if (System.currentTimeMillis() - lastFetchTime >= TimeUnit.MINUTES.toMillis(5)) {
                        fetchCurrentConditions()
                    } else {
                        Timber.d("doWork: skip fetch, rate limit")
                        Result.success()
                    }
                }
                else -> Result.success()
            }
        } catch (e: Exception) {
            Timber.d("doWork: weather service error, ${e.message}")
            // Coroutine cancellation still returns failure but is not logged as an error event.
            if (e !is CancellationException) {
                val app = applicationContext
                FacebookEventLogger.logException(app, "weather_update_error", e)
            }
            Result.failure()
        }
    }

    private suspend fun fetchCurrentConditions(): Result {
        val lastKnownLocation = this.locationManager.getLastKnownLocation()
        if (lastKnownLocation != null) {
            val appPreferences = e_2.d0(applicationContext)
            // A missing setting counts as "us", so imperial is the default; any other stored value
            // selects metric.
            val imperial = "us" == appPreferences.getString("pref_weatherUnits", "us")
            val units = if (imperial) Units.IMPERIAL else Units.METRIC
            val response = weatherApis.fetchCurrentWeather(lastKnownLocation.latitude, lastKnownLocation.longitude, units)
            val currentWeather = response.body()
            return when {
                currentWeather != null -> {
                    e_2.d0(applicationContext).edit()
                            .putString("weather.current_weather", Gson().toJson(currentWeather))
                            .putLong("weather.last_fetch_time", System.currentTimeMillis())
                            .apply()
                    Result.success()
                }
                else -> {
                    Timber.d("fetchCurrentConditions: invalid response")
                    Result.retry()
                }
            }
        }
        // Reached only when no location is known. The timestamp is left untouched, so the next run
        // tries to fetch again.
        Timber.d("fetchCurrentConditions: location unavailable")
        return Result.retry()
    }
}
