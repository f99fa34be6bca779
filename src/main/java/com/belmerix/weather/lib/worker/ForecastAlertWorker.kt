/*
 * Posts the newest active weather alert for the currently selected forecast location as a
 * high-importance notification, from a Hilt-injected coroutine worker. doWork reads the
 * "notify_alerts" flag and the "current_forecast_location" id. It then loads that location through
 * forecastLocationRepo and its latest active alert through forecastAlertRepo, and ends with
 * success whenever one of these gives it nothing to do. The notification always uses id 301, so
 * one that is already showing blocks a new post. After a post, the alert is handed to
 * forecastAlertStatusRepo and an "enticement_posted" call is made with key "alert". Every return
 * in doWork is success, so the worker never asks WorkManager for a retry.
 */
package com.belmerix.weather.lib.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.weather.radar.R
import com.belmerix.weather.lib.activity.settings.CustomContentSettingsActivity
import com.belmerix.weather.lib.data.ForecastAlertRepository
import com.belmerix.weather.lib.data.ForecastAlertStatusRepository
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.receivers.EnticementClickHandler
import com.belmerix.weather.lib.receivers.EnticementDismissReceiver
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.Locale

@HiltWorker
class ForecastAlertWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    @JvmField val forecastLocationRepo: ForecastLocationRepository,
    @JvmField val forecastAlertRepo: ForecastAlertRepository,
    @JvmField val forecastAlertStatusRepo: ForecastAlertStatusRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Timber.d("doWork: ")

        // The flag defaults to true, so alerts stay on until "notify_alerts" is stored as false.
        // When it is false, the run ends with success and touches nothing else.
        if (!com.facebook.appevents.internal.e_2.d0(applicationContext).preferencesInstance
                .getBoolean("notify_alerts", true)
        ) {
            Timber.d("doWork: forecast alerts disabled by user")
            return Result.success()
        }

        // A missing id reads as 0. If no location exists for the id, the run ends with success, so
        // no retry is scheduled.
        val forecastLocationId = com.facebook.appevents.internal.e_2.d0(applicationContext)
            .getLong("current_forecast_location", 0L)
        val forecastLocation =
            forecastLocationRepo.locationDao.getLocation(forecastLocationId) ?: return Result.success()
        Timber.d("findFirstUnseenKtx: forecastLocationId = [$forecastLocationId]")

        // don't post if there's no alert to post
        val forecastAlert = forecastAlertRepo.alertDao.getLatestActiveAlert(forecastLocationId)
        // When the DAO has no active alert, everything below is skipped and the method still
        // returns success.
        if (forecastAlert != null) {
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            var alredyPosted = false
            // Scanning active notifications needs API 23. On older devices alredyPosted stays
            // false, so the alert is posted again and replaces any shown one, because the id is
            // the same 301.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNotifications = notificationManager.activeNotifications
                if (!activeNotifications.isNullOrEmpty()) {
                    for (notification in activeNotifications) {
                        // 301 is also the id passed to notify below. The two values must stay
                        // equal, or the duplicate check never matches.
                        if (301 == notification.id) {
                            alredyPosted = true
                            Timber.d("postNotification: forecast alert notification already exists, skip")
                            break
                        }
                    }
                }
            }

            var posted = false
            if (!alredyPosted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26+ a notification is not shown on a channel that does not exist, so
                    // the channel is created before notify. Repeating the call for an existing
                    // channel does not reset the user's settings for it.
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            "Weather alerts",
                            "Weather alerts",
                            NotificationManager.IMPORTANCE_HIGH
                        )
                    )
                }

                // The event text is used as both title and summary. The description appears only
                // in the expanded big-text style.
                val title = forecastAlert.event
                val summary = forecastAlert.event
                val body = forecastAlert.description
                val notifTitle = title?.lowercase(Locale.ROOT)
                // The icon is chosen by a case-insensitive substring test. For example, "Hurricane
                // Warning" becomes "hurricane warning" and picks the cyclone icon, "Flood Watch"
                // picks the warning icon, and a null event also gets the warning icon.
                val justThePhotos = notifTitle != null && (notifTitle.contains("hurricane") || notifTitle.contains("cyclone"))
                val smallIcon =
                    if (justThePhotos) R.drawable.ic_stat_cyclone else R.drawable.ic_stat_warning
                val largeIcon = BitmapFactory.decodeResource(
                    applicationContext.resources,
                    applicationContext.applicationInfo.icon
                )

                // The click intent carries the alert's location id and the location's latitude and
                // longitude. Because it is wrapped with PendingIntent.getActivity,
                // EnticementClickHandler is launched as an activity.
                val clickIntent = Intent(applicationContext, EnticementClickHandler::class.java)
                    .setAction(applicationContext.packageName + ".action.ALERT_NOTIF_CLICKED")
                    .putExtra("forecast_location_id", forecastAlert.forecastLocationId)
                    .putExtra("latitude", forecastLocation.lat)
                    .putExtra("longitude", forecastLocation.lon)
                // Request codes 301, 302 and 303 keep the three PendingIntents distinct. With
                // FLAG_UPDATE_CURRENT, a later post rewrites the extras of the earlier click
                // intent instead of creating a new one. FLAG_IMMUTABLE is added only from API 23,
                // where it exists.
                val clickPendingIntent = PendingIntent.getActivity(
                    applicationContext,
                    301,
                    clickIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )

                // The dismiss intent is tagged "alert", while the precipitation worker passes
                // "precipitation".
                val dismissIntent = EnticementDismissReceiver.factory
                    .createDismissIntent(applicationContext, "alert")
                val dismissPendingIntent = PendingIntent.getBroadcast(
                    applicationContext,
                    302,
                    dismissIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The channel id must match the one created above.
                val nb = NotificationCompat.Builder(
                    applicationContext,
                    "Weather alerts"
                ).apply {
                    // Auto-cancel removes the notification when it is tapped. The delete intent
                    // handles removal by the user.
                    setAutoCancel(true)
                    setSmallIcon(smallIcon)
                    setLargeIcon(largeIcon)
                    setContentTitle(title)
                    setContentText(summary)
                    setContentIntent(clickPendingIntent)
                    setDeleteIntent(dismissPendingIntent)
                    setStyle(
                        NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .setSummaryText(summary)
                            .bigText(body)
                    )
                }

                // The settings action opens CustomContentSettingsActivity with no extras, through
                // its own request code 303.
                nb.addAction(
                    NotificationCompat.Action.Builder(
                        IconCompat.createWithResource(
                            applicationContext,
                            R.drawable.ic_settings_white_24dp
                        ),
                        applicationContext.getString(R.string.settings),
                        PendingIntent.getActivity(
                            applicationContext,
                            303,
                            Intent(
                                applicationContext,
                                CustomContentSettingsActivity::class.java
                            ),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            else
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    ).build()
                )
                notificationManager.notify(301, nb.build())
                posted = true
            }

            // posted is true only when notify above has run. Only then are the alert status and
            // the "enticement_posted" call recorded, so an exception while building the
            // notification leaves the alert unrecorded.
            if (posted) {
                // notify forecast alerts repository that this notification is shown
                // for the given forecast and forecast alert
                forecastAlertStatusRepo.postAlertStatus(forecastAlert)
                com.facebook.appevents.aam.b_2.P(
                    applicationContext,
                    "enticement_posted",
                    mapOf("key" to "alert")
                )
            } else {
                // This branch is reached only when notification 301 was already showing, and the
                // alert status is not updated in that case.
                Timber.d("createWork: no forecast alert to post")
            }
        }
        return Result.success()
    }
}
