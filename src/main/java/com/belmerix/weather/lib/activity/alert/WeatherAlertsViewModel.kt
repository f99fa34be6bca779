/*
 * Holds one input, forecastLocationId, from which both forecastLocation and alerts are derived by
 * switchMap. Setting the id swaps both to the repository data for that location. Every list the
 * alert source emits passes through a map that, for each alert, hands a task built by f_2 to
 * alertRepository's diskIO executor. The list is then passed on unchanged.
 */
package com.belmerix.weather.lib.activity.alert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.belmerix.launcher3.data.EmptyLiveData
import com.belmerix.weather.lib.data.ForecastAlertRepository
import com.belmerix.weather.lib.data.ForecastAlertStatusRepository
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastLocation
import timber.log.Timber

class WeatherAlertsViewModel(
    val locationRepository: ForecastLocationRepository,
    val forecastRepository: ForecastAlertRepository,
    val alertRepository: ForecastAlertStatusRepository
) : ViewModel() {

    val forecastLocationId: MutableLiveData<Long> = MutableLiveData()

    val forecastLocation: LiveData<ForecastLocation> = forecastLocationId.switchMap {
        // A null id is looked up as -1.
        locationRepository.observeLocation(it ?: -1L)
    }

    val alerts: LiveData<List<ForecastAlert>> = forecastLocationId.switchMap { locationId ->
        if (locationId != null) {
            Timber.d("getAllForForecastLocation: forecastLocationId = [$locationId]")
            // This runs again on every emission from the DAO, so the per-alert tasks are queued
            // each time the list changes.
            forecastRepository.alertDao.getAlertsForLocation(locationId)
                .map { alerts ->
                    alerts.forEach { alert ->
                        alertRepository.appExecutors.diskIO.execute(
                            com.google.android.exoplayer2.drm.f_2(alertRepository, alert, null, 4)
                        )
                    }
                    // Returns the same list, while the queued tasks go to the diskIO executor
                    // instead of running in this block.
                    alerts
                }
        } else {
            // With no id, observers get EmptyLiveData in place of a DAO query.
            @Suppress("UNCHECKED_CAST")
            (EmptyLiveData() as LiveData<List<ForecastAlert>>)
        }
    }
}
