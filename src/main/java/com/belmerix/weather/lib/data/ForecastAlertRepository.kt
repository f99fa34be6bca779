package com.belmerix.weather.lib.data

import com.belmerix.launcher3.AppExecutors

/**
 * Holds the app executors together with the alert DAO.
 */
class ForecastAlertRepository(private val appExecutors: AppExecutors, private val alertDao: ForecastAlertDao) {
}
