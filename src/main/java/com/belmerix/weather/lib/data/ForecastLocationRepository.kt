/*
 * Thin layer over ForecastLocationDao that passes reads straight through and moves saves onto the
 * disk executor.
 */
package com.belmerix.weather.lib.data

import androidx.lifecycle.LiveData
import com.belmerix.launcher3.AppExecutors
import com.belmerix.weather.lib.model.ForecastLocation

class ForecastLocationRepository(val appExecutors: AppExecutors, val locationDao: ForecastLocationDao) {
    fun observeLocation(locationId: Long): LiveData<ForecastLocation> = locationDao.observeLocation(locationId)

    /**
     * Runs the blocking DAO read on the caller's thread, so callers must be off the main thread.
     */
    fun getLocationNow(locationId: Long): ForecastLocation? = locationDao.getLocationNow(locationId)

    suspend fun getLocation(locationId: Long): ForecastLocation? = locationDao.getLocation(locationId)

    fun saveLocation(location: ForecastLocation) {
        // Fire-and-forget: the new row id is discarded, and REPLACE overwrites any row with the
        // same id.
        appExecutors.diskIO.execute { locationDao.insert(location) }
    }
}
