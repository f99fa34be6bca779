/*
 * Refreshes a stored current temperature in the background for one saved forecast location. The
 * location id comes from the store returned by e_2.d0 and the coordinates from
 * ForecastLocationRepository. The temperature comes from WeatherApi, in the unit setting read from
 * that same store. Only a stored temperature ends in success.
 */
package com.belmerix.weather.lib.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.lib.data.ForecastLocationRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

@HiltWorker
class CurrentLocationForecastSyncWorker @AssistedInject constructor(
    @Assisted
    appContext: Context,
    @Assisted
    workerParams: WorkerParameters,
    private val mForecastLocationRepo: ForecastLocationRepository,
    private val weatherApis: WeatherApi
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        val locationId = com.facebook.appevents.internal.e_2.d0(context).getLong(
            KEY_CURRENT_FORECAST_LOCATION_ID, 0L
        )
        // The default of 0 means no id was saved, so a zero or negative id fails at once without a
        // network call.
        if (locationId <= 0) {
            return Result.failure()
        }
        try {
            val location = mForecastLocationRepo.getLocation(locationId)
                ?: return Result.failure()
            // Metric only when the setting is exactly "si"; a missing value falls back to "us",
            // and any other value gives imperial.
            val isMetric = (com.facebook.appevents.internal.e_2.d0(context).getString(
                "pref_weatherUnits",
                "us"
            )
                    == "si")
            val units = if (isMetric) Units.METRIC else Units.IMPERIAL
            val response = weatherApis
                .fetchCurrentWeather(location.lat, location.lon, units)
            val wrapper = response.body()
            val temp = if (wrapper == null) null else wrapper.mainData?.temp
            // A null body, mainData or temp skips storing and falls through to failure.
            if (temp != null) {
                val floatVal = temp.toFloat()
                com.facebook.appevents.internal.e_2.d0(context).edit().putFloat(
                    KEY_CURRENT_FORECAST_TEMP,
                    floatVal
                )
                    .commit()
                com.facebook.appevents.ml.e_2.E(context)
                return Result.success()
            }
        } catch (ex: Exception) {
            // Any exception from the lookup, the request or the store is logged and ends in
            // failure.
            Timber.e("createWork: error. ${ex.message}")
        }
        return Result.failure()
    }

    companion object {
        const val KEY_CURRENT_FORECAST_LOCATION_ID = "current_forecast_location"
        const val KEY_CURRENT_FORECAST_TEMP = "current_forecast_temperature"
    }
}
