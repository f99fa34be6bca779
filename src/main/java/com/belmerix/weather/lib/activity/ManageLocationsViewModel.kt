/*
 * Exposes the DAO's `observeAllLocations` LiveData unchanged, so whatever the DAO publishes
 * reaches the locations screen without any copying or filtering.
 */
package com.belmerix.weather.lib.activity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.belmerix.weather.lib.data.ForecastLocationRepository
import com.belmerix.weather.lib.model.ForecastLocation

class ManageLocationsViewModel(
    val context: Context,
    val repository: ForecastLocationRepository
) : ViewModel() {
    val locations: LiveData<List<ForecastLocation>> = repository.locationDao.observeAllLocations()
}
