/*
 * Handles a boot or launcher-initialize broadcast by setting up recurring background work. It asks
 * ForecastSyncWorker to schedule syncing, sets a daily inexact alarm that fires
 * ForecastPushReceiver near 4:30, and enqueues a unique periodic CurrentLocationForecastSyncWorker
 * job. Any other action is only logged. The periodic job uses KEEP, so repeated broadcasts leave
 * an existing schedule alone, while the alarm is cancelled and recreated each time.
 */
package com.belmerix.weather.lib.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.app.weather.radar.R
import com.google.android.gms.common.util.PlatformVersion
import com.belmerix.weather.lib.worker.CurrentLocationForecastSyncWorker
import com.belmerix.weather.lib.worker.ForecastSyncWorker
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        timber.log.Timber.d("onReceive: action = [" + action + "]")

        // Only these two actions start scheduling, and both can arrive more than once over the
        // device's life.
        if (action == "com.belmerix.launcher3.action.ACTION_INITIALIZE" || action == Intent.ACTION_BOOT_COMPLETED) {
            ForecastSyncWorker.scheduleSync(context, false)
            scheduleForecastPush(context)
            com.balsikandar.crashreporter.utils.e_2.P(context)

            // The same resource value sets both the interval and the initial delay. With 60, for
            // example, the first run comes about 60 minutes after scheduling and then every 60
            // minutes. WorkManager raises periods below 15 minutes to 15.
            with(
                WorkManager.getInstance(context.applicationContext)
            ) {
                // With KEEP, a job already queued under this name stays as it is, so a changed
                // period resource takes effect only once that work is cancelled.
                enqueueUniquePeriodicWork(
                    "current_location_sync",
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequestBuilder<CurrentLocationForecastSyncWorker>(
                        context.resources.getInteger(R.integer.current_location_sync_period_minutes)
                            .toLong(), TimeUnit.MINUTES
                    )
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            5,
                            TimeUnit.MINUTES
                        )
                        .setInitialDelay(
                            context.resources.getInteger(R.integer.current_location_sync_period_minutes)
                                .toLong(), TimeUnit.MINUTES
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .apply {
                                    // The device-idle constraint exists only from API 23 on, hence
                                    // the version check.
                                    if (PlatformVersion.isAtLeastM()) {
                                        setRequiresDeviceIdle(false)
                                    }
                                }
                                .build()
                        )
                        .build()
                )
            }
            com.facebook.appevents.ml.e_2.E(context)
        }
    }

    private fun scheduleForecastPush(context: Context) {
        timber.log.Timber.d("scheduleForecastPush: ")

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // shifts the 4:30 alarm by up to 9 minutes, the direction alternating by day
        val now = Calendar.getInstance()
        val dayOfYear = now.get(Calendar.DAY_OF_YEAR)
        // nextInt(10) gives 0..9, and the day's parity sets the sign. Day 100 with a draw of 7
        // gives +7 (4:37), while day 101 with the same draw gives -7 (4:23).
        val offset = Random().nextInt(10) * if (dayOfYear % 2 == 0) +1 else -1

        val alarmTime = Calendar.getInstance()
        alarmTime.set(Calendar.HOUR_OF_DAY, 4)
        // The minute stays within 21..39, so no rollover into another hour occurs. Seconds and
        // milliseconds keep their current values.
        alarmTime.set(Calendar.MINUTE, 30 + offset)

        // If today's time has already passed, for example at 10:00, the first alarm moves to
        // tomorrow.
        if (alarmTime.before(now)) {
            alarmTime.add(Calendar.DAY_OF_MONTH, +1)
        }

        timber.log.Timber.d("scheduleForecastPush: alarm time = [" + alarmTime.time + "]")

        // Exceptions while building or setting the alarm are dropped, so onReceive still goes on
        // to enqueue the periodic work.
        try {
            val alarmIntent = Intent(context, ForecastPushReceiver::class.java)
                .setAction(
                    context.packageName + ".action.FORECAST_PUSH"
                )

            // Request code 2001 plus this component and action identify the PendingIntent, so each
            // call resolves to the same one. FLAG_IMMUTABLE exists only from API 23.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                2001,
                alarmIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Cancelling first removes any alarm registered with an equal PendingIntent, so
            // repeated boots leave one daily alarm.
            alarmManager.cancel(pendingIntent)
            // The system may shift inexact repeating alarms. RTC_WAKEUP wakes the device at
            // delivery, and the alarm repeats once a day.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent)
            timber.log.Timber.d("scheduleForecastPush: alarm scheduled successfully")
        } catch (e: Exception) {
            // scheduling failures are ignored
        }
    }
}
