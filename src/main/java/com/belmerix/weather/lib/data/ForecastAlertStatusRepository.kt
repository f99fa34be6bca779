package com.belmerix.weather.lib.data

import com.belmerix.launcher3.AppExecutors

/**
 * Holds the app executors together with the alert status DAO.
 */
class ForecastAlertStatusRepository(private val appExecutors: AppExecutors, private val statusDao: ForecastAlertStatusDao) {
}
