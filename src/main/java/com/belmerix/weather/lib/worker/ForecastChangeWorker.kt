/*
 * Watches the hourly forecast of the current forecast location and posts a precipitation
 * notification when the current hour's condition id is in 800..899, the next hour's id is in
 * 200..699, and the next hour's precipitation probability is at least 0.75. schedule enqueues the
 * worker as unique hourly periodic work that needs a network. Each run checks a minimum interval
 * since the last post, creates its channel, resolves the location and units, and fetches the
 * forecast through weatherApis. Matching data is passed to showPrecipitationNotification, and the
 * time of each post is stored under "last_notif_precip_time" for the interval check of later runs.
 * A missing location or malformed data asks for a retry, while any exception ends the run as
 * failure.
 */
package com.belmerix.weather.lib.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.app.weather.radar.R
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.util.TextFormatter.capitalize
import com.belmerix.weather.api.WeatherApi
import com.belmerix.weather.api.core.Units
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver
import com.belmerix.weather.lib.util.WeatherMappings
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * WorkManager supplies the context and parameters, and Hilt supplies the location repository and
 * the WeatherApi.
 */
@HiltWorker
class ForecastChangeWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    @JvmField val forecastLocationRepo: ForecastLocationRepository,
    @JvmField val weatherApis: WeatherApi,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        try {
            // The interval is a number of hours taken from server values and defaults to 2.
            // Because the last-post time defaults to 0, the first run always passes the check.
            val notificationMinInterval = ServerValuesExtension.getServerValuesPrefs(applicationContext)
                .getLong("weather_notification_minimum_interval", 2L)

            val lastNotifPrecipTime = com.facebook.appevents.internal.e_2.d0(applicationContext)
                .getLong("last_notif_precip_time", 0L)
            // Example with the default interval: a post 90 minutes ago gives 5,400,000 ms, which
            // is below 7,200,000 ms, so the run ends with success and fetches nothing. Since the
            // work runs hourly, at least the run right after each post is skipped.
            if (System.currentTimeMillis() - lastNotifPrecipTime < TimeUnit.HOURS.toMillis(notificationMinInterval)) {
                return Result.success()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
                // The channel uses default importance with lights, vibration, sound and badge
                // turned off, plus bubbles on API 29+. It is created on every run before any post,
                // and its id must match the builder's "Precipitation alerts".
                val channel = NotificationChannel(
                    "Precipitation alerts",
                    "Precipitation alerts",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                    setShowBadge(false)
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    channel.setAllowBubbles(false)
                }
                notificationManagerCompat.createNotificationChannel(channel)
            }

            val forecastLocationId = com.facebook.appevents.internal.e_2.d0(applicationContext)
                .getLong("current_forecast_location", 0L)
            // Unlike the alert worker, a missing location leads to a retry here.
            val forecastLocation = forecastLocationRepo.getLocation(forecastLocationId)
            if (forecastLocation == null) {
                Timber.w("doWork: invalid forecast location")
                return Result.retry()
            }
            // Only the stored value "us", which is also the default, selects imperial units. Any
            // other value selects metric.
            val units = if ("us" == com.facebook.appevents.internal.e_2.d0(applicationContext).getString(
                    "pref_weatherUnits",
                    "us"
                )
            ) Units.IMPERIAL else Units.METRIC
            val forecastResponse =
                weatherApis.fetchHourlyForecast(forecastLocation.lat, forecastLocation.lon, units)
            // A null body leads to a retry.
            val hourlyForecast = forecastResponse.body()
            if (hourlyForecast == null) {
                Timber.w("doWork: invalid forecast response")
                return Result.retry()
            }

            hourlyForecast.dataList?.let { dataList ->
                if (dataList.size >= 2) {
                    // Index 0 is treated as the current hour and index 1 as the next one. A null
                    // hour, or an hour without a weather entry, leads to a retry. A null
                    // conditionId becomes 0, which is in neither range, so nothing is posted.
                    val hour0 = dataList[0] ?: return Result.retry()
                    val condition0 = hour0.weatherList?.firstOrNull() ?: return Result.retry()
                    val id0 = condition0.conditionId ?: 0

                    val hour1 = dataList[1] ?: return Result.retry()
                    val condition1 = hour1.weatherList?.firstOrNull() ?: return Result.retry()
                    val id1 = condition1.conditionId ?: 0

                    val descr1 = condition1.conditionDescription
                    val pop1 = hour1.precipitationProbability

                    // Example: id0 800, id1 500, a non-empty description and pop1 0.8 post a
                    // notification. The same data with pop1 0.7 or null, or with id0 500, posts
                    // nothing, and the run still succeeds without changing the stored time.
                    if (id0 in 800..899 && id1 in 200..699 && descr1.isNotEmpty()) {
                        if (pop1 != null && pop1 >= 0.75) {
                            showPrecipitationNotification(
                                forecastLocation.id,
                                id1,
                                condition1.iconCode,
                                capitalize(
                                    applicationContext.getString(
                                        R.string.notif_title_precip_start,
                                        descr1
                                    )
                                )
                            )
                            // The time is stored only after a post, so runs that post nothing
                            // never move the interval check.
                            com.facebook.appevents.internal.e_2.d0(applicationContext)
                                .putLong("last_notif_precip_time", System.currentTimeMillis())
                            com.facebook.appevents.aam.b_2.P(
                                applicationContext,
                                "enticement_posted",
                                mapOf("key" to "precipitation")
                            )
                        }
                    }
                } else {
                    // Fewer than two hours of data cannot be compared, so the run retries.
                    return Result.retry()
                }
            } ?: run {
                // A null dataList also leads to a retry.
                return Result.retry()
            }
        } catch (throwable: Throwable) {
            val t: Throwable = throwable ?: RuntimeException("fetch forecast error")
            Timber.w("getForecastData: error. ${t.message}")
            // Any exception, including a failed fetch, ends this run with failure rather than a
            // retry. The periodic schedule still runs again in the next period.
            return Result.failure()
        }
        return Result.success()
    }

    /**
     * Builds and posts the precipitation notification under id 401 on the "Precipitation alerts"
     * channel, which doWork creates beforehand on API 26+. The title arrives already formatted.
     * The icon code is passed with the condition id to WeatherMappings.iconForCondition, and the
     * result is decoded as the large icon.
     */
    fun showPrecipitationNotification(
        forecastLocationId: Long,
        precipConditionId: Int, precipConditionIconRes: String?, title: String?
    ) {
        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)

        val nb = NotificationCompat.Builder(applicationContext, "Precipitation alerts").apply {
            setCategory(NotificationCompat.CATEGORY_EVENT)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setShowWhen(true)
            setAutoCancel(true)
            setAutoCancel(true)
            // Only-alert-once keeps a post that replaces a showing notification 401 from alerting
            // again.
            setOnlyAlertOnce(true)

            // The notification colour is computed from a context themed with Theme_Weather.
            val ctxt = ContextThemeWrapper(applicationContext, R.style.Theme_Weather)
            setColorized(true)
            setColor(com.facebook.appevents.aam.b_2.x(ctxt))

            setSmallIcon(R.drawable.ic_stat_cloud)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    WeatherMappings.iconForCondition(
                        precipConditionId,
                        precipConditionIconRes
                    )
                )
            )
            // The heading is a fixed literal, while the formatted description becomes the content
            // text and the big-text body.
            setContentTitle("Precipitation alert")
            setContentText(title)
            // Only the location id is sent on click, unlike the alert notification, which also
            // sends coordinates.
            val clickIntent = Intent(applicationContext, EnticementClickHandler::class.java)
                .setAction(applicationContext.packageName + ".action.PRECIP_NOTIF_CLICKED")
                .putExtra("forecast_location_id", forecastLocationId)
            // Request codes 401 and 402 differ from the alert worker's 301 to 303, so the two
            // workers' PendingIntents do not overwrite each other.
            val clickPendingIntent = PendingIntent.getActivity(
                applicationContext,
                401,
                clickIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            val dismissIntent = EnticementDismissReceiver.factory
                .createDismissIntent(applicationContext, "precipitation")
            val dismissPendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                402,
                dismissIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
            setContentIntent(clickPendingIntent)
            setDeleteIntent(dismissPendingIntent)
            setStyle(NotificationCompat.BigTextStyle().bigText(title))
        }

        // A later post under id 401 replaces the shown notification instead of adding a second
        // one.
        notificationManagerCompat.notify(401, nb.build())
    }

    companion object {
        /**
         * Compares the current and the next hour of the hourly forecast, so it runs every hour, with a
         * network (it fetches that forecast itself); an existing schedule is kept.
         */
        @JvmStatic
        fun schedule(context: Context) {
            // Each run still applies its own minimum interval, so hourly runs do not mean hourly
            // notifications.
            WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
                "forecast_change", ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<ForecastChangeWorker>(1, TimeUnit.HOURS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            )
        }
    }
}
