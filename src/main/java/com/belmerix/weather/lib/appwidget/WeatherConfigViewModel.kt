package com.belmerix.weather.lib.appwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.belmerix.weather.lib.data.ForecastLocationDao
import com.belmerix.weather.lib.model.ForecastLocation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Backs the widget configuration screen with the stored forecast locations.
 */
@HiltViewModel
class WeatherConfigViewModel @Inject internal constructor(
        private val repository: ForecastLocationDao
) : ViewModel() {

    /**
     * Taken from the DAO once, when the ViewModel is created. Observers get every later change to
     * the list.
     */
    val forecastLocations: LiveData<List<ForecastLocation>> = repository.observeAllLocations()

    /**
     * Stores a new location and returns its id; blocking, so called off the main thread.
     */
    fun insert(location: ForecastLocation): Long = repository.insert(location)
}
