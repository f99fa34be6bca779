package com.belmerix.weather.lib.worker

import timber.log.Timber

/**
 * Step of the alert callback chain run after forecast alerts were purged.
 */
class AlertPurgeCallback(private val worker: ForecastSyncWorker) : (Int) -> Unit {
    override fun invoke(rowsPurged: Int) {
        Timber.d("insertForecastAlerts: purged $rowsPurged forecast alerts")

        // Purge forecast alert status in the background, then schedule the alert check
        val repo = worker.forecastAlertStatusRepo
        val next = ForecastAlertScheduler(worker)
        // Status purge runs on the disk executor; its count goes to the scheduler on that same
        // thread.
        repo.appExecutors.diskIO.execute { next(repo.purgeOrphanedAlertStatus()) }
    }
}
