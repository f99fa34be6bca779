package com.belmerix.weather.lib.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Last step of the alert callback chain: schedules the forecast alert check.
 */
class ForecastAlertScheduler(private val worker: ForecastSyncWorker) : (Int) -> Unit {
    /**
     * Runs whatever the purge count, including zero; the count is only logged.
     */
    override fun invoke(rowsPurged: Int) {
        Timber.d("insertForecastAlerts: purged $rowsPurged forecast alert status")

        // Get the application context
        val context = worker.applicationContext

        // Cancel any existing work with the same name to prevent duplicates
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork("notify_forecast_alert")

        // REPLACE cancels any pending check and restarts the five-minute delay, so repeated syncs
        // push the check back and only one runs.
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork(
                "notify_forecast_alert",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(
                    ForecastAlertWorker::class.java
                ).setInitialDelay(5, TimeUnit.MINUTES)
                    .build())

        Timber.d("scheduleAlertNotification: forecast alerts check scheduled for 5 minutes from now")
    }
}
