package com.belmerix.weather.lib.data

import com.belmerix.launcher3.AppExecutors
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastAlertStatus

/**
 * Holds the app executors together with the alert status DAO.
 */
class ForecastAlertStatusRepository(@JvmField val appExecutors: AppExecutors, @JvmField val statusDao: ForecastAlertStatusDao) {

    /** Deletes the statuses of alerts that have ended; blocking. */
    fun purgeOrphanedAlertStatus(): Int = statusDao.deleteExpiredStatuses(System.currentTimeMillis())

    /**
     * Records on the disk executor that the alert's notification was shown, so the alert no longer
     * counts as unseen. The status expires with the alert.
     */
    fun postAlertStatus(alert: ForecastAlert) {
        appExecutors.diskIO.execute {
            statusDao.insertStatus(ForecastAlertStatus(alert.forecastLocationId, alert.id, alert.dateEnd ?: Long.MAX_VALUE))
        }
    }
}
