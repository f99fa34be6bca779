package com.belmerix.weather.lib.data

import com.belmerix.launcher3.AppExecutors

/**
 * Holds the app executors together with the alert DAO.
 */
class ForecastAlertRepository(@JvmField val appExecutors: AppExecutors, @JvmField val alertDao: ForecastAlertDao) {

    /** Deletes the alerts that have ended; blocking. */
    fun purgeOrphanedAlerts(): Int = alertDao.deleteExpiredAlerts(System.currentTimeMillis())
}
