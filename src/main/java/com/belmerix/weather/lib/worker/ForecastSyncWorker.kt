/*
 * Refreshes stored weather forecast locations in a background WorkManager job and pushes the
 * results to home-screen widgets. The companion schedules either a periodic job with no input data
 * or a one-off job carrying a location id. doWork reads that id and picks syncSingle for a
 * positive id or syncAll otherwise. Each sync path fetches the reverse geocode, one-call forecast
 * and air pollution for a location, saves it through the location repository and replaces its
 * stored alerts, and for the current location records the temperature. Both paths redraw every
 * widget provider, whether the sync succeeded or not, before returning the WorkManager result.
 */
package com.belmerix.weather.lib.worker

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.facebook.login.p
import com.belmerix.launcher3.location.AppLocationManager
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.lib.appwidget.ExtendedWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.ShortcutWeatherWidgetProvider
import com.belmerix.weather.lib.appwidget.SimpleWeatherWidgetProvider
import com.belmerix.weather.lib.data.DeleteAlertsTask
import com.belmerix.weather.lib.data.ForecastAlertRepository
import com.belmerix.weather.lib.data.ForecastAlertStatusRepository
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.data.UpdatedAtRunnable
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Runs as a coroutine worker. WorkManager supplies the context and worker parameters on each run
 * through assisted injection, while the location manager, repositories and weather API come from
 * the Hilt graph.
 */
@HiltWorker
class ForecastSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val locationManager: AppLocationManager,
    private val forecastLocationRepo: ForecastLocationRepository,
    val forecastAlertRepo: ForecastAlertRepository,
    val forecastAlertStatusRepo: ForecastAlertStatusRepository,
    private val weatherApis: WeatherApi,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * Periodically syncs all forecast locations.
         */
        fun scheduleSync(context: Context, replaceExisting: Boolean): WorkRequest {
            Timber.d("scheduleSync: replace = [$replaceExisting]")

            // With KEEP, a periodic job that is already enqueued stays as it was, so a changed
            // interval only takes effect when replaceExisting is true. In that KEEP case the
            // returned request is not the one WorkManager runs.
            val policy =
                if (replaceExisting) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP
            // Get the interval in hours to create a fixed rate repeating operation on
            val intervalHours =
                com.facebook.appevents.internal.e_2.d0(context).getString("pref_weatherUpdateFreq", null) ?: "2"
            // A missing preference falls back to "2", so the job repeats every 2 hours. The stored
            // string must parse as a whole number because toLong is applied to it. Backoff is
            // exponential starting at 5 minutes, and runs wait for a network connection and a
            // battery that is not low.
            val syncRequest = PeriodicWorkRequest.Builder(
                ForecastSyncWorker::class.java,
                intervalHours.toLong(), TimeUnit.HOURS
            )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(false)
                        .setRequiresCharging(false)
                        .build()
                )
                .build()
            // Clean up any workers using the old id
            WorkManager.getInstance(context).cancelUniqueWork("sync_all_forecasts")
            // The periodic request carries no input data, so doWork reads forecast_location_id as
            // 0 and takes the syncAll path.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("sync_all_forecasts_v2", policy, syncRequest)

            return syncRequest
        }

        /**
         * Immediately syncs the specified forecast location.
         */
        fun syncForecast(context: Context, forecastLocationId: Long): WorkRequest {
            Timber.d("syncForecast: id = [$forecastLocationId]")

            // Assign the id into the input data
            val data = Data.Builder()
                .putLong("forecast_location_id", forecastLocationId)
                .build()
            // No constraints are set here, unlike the periodic request, so this run is not held
            // back waiting for a network connection or battery level.
            val syncRequest: WorkRequest = OneTimeWorkRequest.Builder(ForecastSyncWorker::class.java)
                .setInputData(data)
                .build()
            // Together with the REPLACE policy below, any pending single-location sync is dropped,
            // so only the most recently requested id runs under this unique name. The cast to
            // OneTimeWorkRequest holds because the request is built by OneTimeWorkRequest.Builder.
            WorkManager.getInstance(context).cancelUniqueWork("sync_single_forecast")
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "sync_single_forecast",
                    ExistingWorkPolicy.REPLACE,
                    syncRequest as OneTimeWorkRequest
                )
            return syncRequest
        }
    }

    /**
     * Converts the forecast's alerts into stored ForecastAlert rows for one location. Null entries
     * are dropped, as are alerts that lack an event or description or are not active. A null
     * forecast leaves the stored alerts untouched, because nothing is deleted or inserted.
     */
    private fun saveForecastAlerts(locationId: Long, forecast: OneCallForecast?) {
        val alerts = forecast?.alertsList?.filterNotNull()
            ?.filter { alert -> alert.event != null && alert.description != null && alert.isActive }
            .orEmpty()

        // When the forecast has no usable alerts, previously stored alerts for this location are
        // still deleted.
        if (forecast != null) {
            val answer: MutableList<ForecastAlert> = ArrayList(alerts.size)
            for (alert in alerts) {
                answer.add(ForecastAlert.from(locationId, alert))
            }

            // Delete the stored alerts of this location, then insert the new ones
            forecastAlertRepo.appExecutors.diskIO.execute(
                DeleteAlertsTask(
                    forecastAlertRepo,
                    locationId
                ) { deletedRows: Int ->
                    Timber.d("insertForecastAlerts: deleted $deletedRows forecast alerts")
                    // The insert is queued from inside the delete task's callback, so it is
                    // submitted only once that callback reports the deleted row count, rather than
                    // being queued alongside the delete.
                    forecastAlertRepo.appExecutors.diskIO.execute(
                        p(forecastAlertRepo, answer, AlertInsertCallback(this@ForecastSyncWorker), 6)
                    )
                }
            )
        }
    }

    /**
     * Called after every sync attempt, successful or not, so all three widget kinds redraw from
     * whatever data is currently stored.
     */
    private fun updateAllWidgets() {
        updateAppWidgets(ShortcutWeatherWidgetProvider::class.java)

        updateAppWidgets(SimpleWeatherWidgetProvider::class.java)

        updateAppWidgets(ExtendedWeatherWidgetProvider::class.java)
    }

    /**
     * Sends the provider class its own update broadcast carrying the ids of every placed widget of
     * that class. When no widget of that class is placed, no broadcast is sent.
     */
    private fun updateAppWidgets(widgetClass: Class<out AppWidgetProvider>) {
        val provider =
            ComponentName(applicationContext, widgetClass)
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val ids = appWidgetManager.getAppWidgetIds(provider)
        if (ids != null && ids.isNotEmpty()) {
            val className = widgetClass.simpleName
            Timber.d("updateAppWidgets: $className, ${ids.contentToString()}")
            val update = Intent(applicationContext, widgetClass)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            applicationContext.sendBroadcast(update)
        }
    }

    /**
     * Stores a temperature only when the forecast and its current data both have one. A missing
     * value writes nothing. The value is narrowed to Float for storage, and commit writes it
     * synchronously before returning.
     */
    private fun saveCurrentTemperature(forecast: OneCallForecast?) {
        val temperature = forecast?.currentData?.temperature
        if (temperature != null) {
            com.facebook.appevents.internal.e_2.d0(applicationContext)
                .edit()
                .putFloat("current_forecast_temperature", temperature.toFloat())
                .commit()
            com.facebook.appevents.ml.e_2.E(applicationContext)
        }
    }

    /**
     * When the preference is unset, the stored id reads as 0, so only a location whose id is 0
     * counts as current.
     */
    private fun isCurrentLocation(locationId: Long): Boolean {
        val prefs = com.facebook.appevents.internal.e_2.d0(applicationContext)
        val currentLocationId =
            prefs.getLong("current_forecast_location", 0)
        return currentLocationId == locationId
    }

    /**
     * Syncs every saved location in two passes. The first pass replaces the current location's
     * name and coordinates in memory from the last known device position. The second pass fetches
     * and saves each location.
     */
    private suspend fun syncAll(units: Units): Result {
        Timber.d("syncAll: ")
        // Only failures outside the per-location block reach this outer runCatching and make the
        // whole run fail, such as loading the location list or resolving the device position.
        val outcome = runCatching {
            // Get all of the saved forecast locations
            val locations = forecastLocationRepo.locationDao.getAllLocations()

            // Update the current location first if it's set as using the device gps
            for (location in locations) {
                if (isCurrentLocation(location.id)) {
                    val latLon = locationManager.getLastKnownLocation()
                    // With no last known position, the stored coordinates are kept and synced as
                    // they are.
                    if (latLon != null) {
                        location.name = ForecastLocation.addressFactory.fromAddress(latLon.toAddress()).name
                        location.lat = latLon.latitude
                        location.lon = latLon.longitude
                    }
                }
            }

            // Sync all of the forecast locations; a failing location does not stop the others
            for (location in locations) {
                // If any of the three fetches throws, including a null body hitting !!, the rest
                // of this block is skipped. saveLocation is then not called, so the name and
                // coordinates set in the first pass are not saved for that location.
                runCatching {
                    location.geocode = weatherApis.reverseGeocode(location.lat, location.lon).body()!!
                    location.forecast = weatherApis.fetchOneCallWeather(
                        location.lat,
                        location.lon,
                        units
                    )
                        .body()!!
                    location.airPollution = weatherApis.fetchAirPollution(
                        location.lat,
                        location.lon
                    )
                        .body()!!
                    // The timestamp is set only after all three responses have arrived.
                    location.updatedAt = System.currentTimeMillis()
                    forecastLocationRepo.saveLocation(location)
                    saveForecastAlerts(location.id, location.forecast)

                    // Extract and store the current temperature
                    if (isCurrentLocation(location.id)) {
                        saveCurrentTemperature(location.forecast)
                    }
                    Timber.d("syncAll: forecast location updated, id = [" + location.id + "]")
                }
            }
            Result.success()
        }
        // Worked example: with three locations where the second location's fetch fails, the outer
        // block still completes and the result is success.
        var result = outcome.getOrNull()
        updateAllWidgets()
        if (result == null) {
            val error = outcome.exceptionOrNull() ?: RuntimeException("sync error")
            Timber.e("syncAll: error. %s", error.message)
            result = Result.failure()
        }
        return result
    }

    /**
     * Syncs one location by id. For the current location it first asks for a position via
     * getCurrentLocation, unlike the last known position used by syncAll, and rewrites the name
     * and coordinates before fetching. Any other location is fetched at its stored coordinates.
     */
    private suspend fun syncSingle(locationId: Long, units: Units): Result {
        Timber.d("syncSingle: forecast location id = [$locationId]")
        val outcome = if (isCurrentLocation(locationId)) {
            Timber.d("syncSingle: syncing current location")
            runCatching {
                // Update the current location first if it's set as using the device gps
                val latLon = locationManager.getCurrentLocation(102)
                // A null position or a missing stored location yields Result.failure() as a normal
                // value, not an exception. The error path below, including the updatedAt write, is
                // therefore skipped in both cases.
                latLon?.let {
                    forecastLocationRepo.getLocation(locationId)?.let { location ->
                        location.name = ForecastLocation.addressFactory.fromAddress(it.toAddress()).name
                        location.lat = it.latitude
                        location.lon = it.longitude

                        location.geocode = weatherApis.reverseGeocode(location.lat, location.lon).body()!!
                        val forecast = weatherApis.fetchOneCallWeather(
                            location.lat,
                            location.lon,
                            units
                        )
                            .body()!!
                        location.forecast = forecast
                        location.airPollution = weatherApis.fetchAirPollution(
                            location.lat,
                            location.lon
                        )
                            .body()!!
                        location.updatedAt = System.currentTimeMillis()
                        forecastLocationRepo.saveLocation(location)
                        saveForecastAlerts(locationId, forecast)

                        saveCurrentTemperature(forecast)

                        Timber.d("syncSingle: forecast location updated, id = [$locationId]")
                        Result.success()
                    }
                } ?: Result.failure()
            }
        } else {
            Timber.d("syncSingle: syncing saved location")
            runCatching {
                // If no location has this id, let yields null, so the outcome holds a null success
                // and the error path below treats it as a sync error.
                forecastLocationRepo.getLocation(locationId)?.let { location ->
                    // Sync the forecast location
                    location.geocode = weatherApis.reverseGeocode(location.lat, location.lon).body()!!
                    val forecast = weatherApis.fetchOneCallWeather(
                        location.lat,
                        location.lon,
                        units
                    )
                        .body()!!
                    location.forecast = forecast
                    location.airPollution = weatherApis.fetchAirPollution(
                        location.lat,
                        location.lon
                    )
                        .body()!!
                    location.updatedAt = System.currentTimeMillis()
                    forecastLocationRepo.saveLocation(location)
                    saveForecastAlerts(locationId, forecast)
                    Timber.d("syncSingle: forecast location updated, id = [$locationId]")
                    Result.success()
                }
            }
        }

        // Trace: an unknown saved-location id gives a null result with no exception, so the
        // fallback RuntimeException is the error that gets logged.
        var result = outcome.getOrNull()
        updateAllWidgets()
        if (result == null) {
            val error = outcome.exceptionOrNull() ?: RuntimeException("sync error")
            Timber.e(
                android.support.v4.media.d_2.j(
                    error,
                    android.support.v4.media.e_2.k("syncSingle: error syncing forecast location, ")
                )
            )
            // On any failure that reaches here, the location's updatedAt is still stamped with the
            // current time on the disk executor, even though its forecast was not refreshed.
            forecastLocationRepo.appExecutors.diskIO.execute(
                UpdatedAtRunnable(forecastLocationRepo, locationId, System.currentTimeMillis())
            )
            result = Result.failure()
        }
        return result
    }

    /**
     * Units come from the stored preference. The default "us", or an explicit "us", selects
     * imperial, and any other value selects metric.
     */
    override suspend fun doWork(): Result {
        // Load preferences
        val pref = com.facebook.appevents.internal.e_2.d0(applicationContext)

        val units = if ("us" == pref.getString(
                "pref_weatherUnits",
                "us"
            )
        ) {
            Units.IMPERIAL
        } else {
            Units.METRIC
        }

        val locationId = inputData.getLong("forecast_location_id", 0)
        // Input data from syncForecast carries the id. Periodic runs have none, so getLong returns
        // the default 0 and every location is synced. A zero or negative id also selects syncAll.
        return if (locationId > 0) {
            Timber.d("createWork: sync forecast location, id = [$locationId]")
            syncSingle(locationId, units)
        } else {
            Timber.d("createWork: sync all forecast locations")
            syncAll(units)
        }
    }
}
