package com.belmerix.weather.lib.worker

import timber.log.Timber

/**
 * First step of the alert callback chain, run after forecast alerts were inserted.
 */
class AlertInsertCallback(private val worker: ForecastSyncWorker) : (Int) -> Unit {
    override fun invoke(rowsInserted: Int) {
        Timber.d("insertForecastAlerts: inserted $rowsInserted forecast alerts")

        // Purge forecast alerts in the background, then continue the chain
        val repo = worker.forecastAlertRepo
        val next = AlertPurgeCallback(worker)
        // Alert purge runs on the disk executor, then the chain continues there: status purge,
        // then scheduling.
        repo.appExecutors.diskIO.execute { next(repo.purgeOrphanedAlerts()) }
    }
}
