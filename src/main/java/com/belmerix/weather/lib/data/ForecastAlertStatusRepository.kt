package com.belmerix.weather.lib.data

import com.belmerix.launcher3.AppExecutors

/**
 * Holds the app executors together with the alert status DAO.
 */
class ForecastAlertStatusRepository(@JvmField val appExecutors: AppExecutors, @JvmField val statusDao: ForecastAlertStatusDao) {

    /** Deletes the statuses of alerts that have ended; blocking. */
    fun purgeOrphanedAlertStatus(): Int = statusDao.deleteExpiredStatuses(System.currentTimeMillis())
}
